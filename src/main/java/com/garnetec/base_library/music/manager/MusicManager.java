/*
 * Keeps one shared music player that plays local tracks and turns their loudness into scale values
 * for a Bluetooth device. Those values are also forwarded to a remote room when a remote mode flag
 * is set. getInstance builds the player and its listeners. initMusicList then loads the library
 * and splits it into a play list and a removed list, with removals stored in a small database.
 * While audio plays, a PCM callback keeps updating a loudness value, and a main-thread runnable
 * re-posts itself to send that value until playback stops. Once initNotificationConnect has bound
 * to the media service, prepare and pause events also update the session metadata and the
 * notification. release tears everything down and clears the singleton, so the next getInstance
 * builds a fresh player.
 */
package com.garnetec.base_library.music.manager;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.dao.DaoMaster;
import com.garnetec.base_library.dao.DeleteMusicBeanDao;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;
import com.garnetec.base_library.music.manager.bean.MusicLoopMode;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.tools.ByteToString;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnPcmDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    /**
     * Set to null by release; nearly every public method checks for null first and does nothing
     * when it is.
     */
    private WlMedia wlMedia;
    private BleManager bleManager;
    private RemoteManager remoteManager;
    private LongDistanceSocketManager socketManager;
    /**
     * Written by onPrepared's PCM listener for every PCM chunk and read by sendRunnable, which
     * clamps it into 0..1 before sending.
     */
    private float currData = 0;
    /**
     * When false, sendRunnable keeps rescheduling itself but sends nothing, so playback continues
     * without device output.
     */
    private boolean isOpenMusicData = true;
    /**
     * Holds every track loaded by initMusicList, including removed ones; playMusicList and
     * removeMusicList are built from it.
     */
    private final ArrayList<MusicData> musicList = new ArrayList<>();
    private final MusicPlayTypeManager typeManager = MusicPlayTypeManager.getInstance();
    private final ArrayList<MusicData> playMusicList = new ArrayList<>();
    /**
     * Index into playMusicList, not musicList; after deleteMusic removes the last entry it can
     * equal the list size, which onPrepared and onPause guard against.
     */
    private int playIndex;
    /**
     * Stays null until initMusicList opens the database, so deletes before then are not persisted.
     */
    private DeleteMusicBeanDao deleteMusicBeanDao;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    /**
     * Assigned only by setPlayIndex; playMusicDataBean plays a track without touching it.
     */
    private MusicData currPlayMusic;
    /**
     * Multiplier applied in onPcmData after the loudness is mapped; 2 doubles the scale value
     * before clamping.
     */
    private float strongCoefficient = 1;

    public MusicData getCurrPlayMusic() {
        return currPlayMusic;
    }

    public void setStrongCoefficient(float strongCoefficient) {
        this.strongCoefficient = strongCoefficient;
    }

    public float getStrongCoefficient() {
        return strongCoefficient;
    }


    /**
     * Bound to the main looper, so sendRunnable and every send it triggers run on the main thread.
     */
    private final Handler sendHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling pump. The chain ends on its own once wlMedia stops reporting playing, and
     * removeCallbacks drops the pending run.
     */
    private final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (wlMedia.isPlaying()) {
                if (isOpenMusicData) {

                    // Clamp into the device range: 1.4 becomes 1, and -0.3 becomes 0.
                    if (currData < 0) {
                        currData = 0;
                    } else if (currData > 1) {
                        currData = 1;
                    }

                    // The same frame built for the Bluetooth side is forwarded. Remote mode is
                    // checked first, so login remote mode is used only when remote mode is off.
                    byte[] bytes = bleManager.sendScaleData(currData);
                    if (BaseApplication.isRemoteMode && remoteManager != null) {
                        remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
                    } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                        socketManager.sendDataToRoom(bytes);
                    }
                }

                // The pump runs every 200 ms in remote mode and every 140 ms otherwise.
                if (BaseApplication.isRemoteMode) {
                    sendHandler.postDelayed(this, 200);
                } else {
                    sendHandler.postDelayed(this, 140);
                }
            }
        }
    };
    /**
     * Set in onConnected; onPrepared and onPause update metadata and notification only when it is
     * true.
     */
    private boolean isNotificationConnect;
    /**
     * Set by setPlayStop just before stopping, so the WL_COMPLETE_HANDLE completion that follows
     * is consumed once instead of re-preparing the source.
     */
    private boolean isStopHandle;

    /**
     * Lazy singleton: init runs once per new instance. After release nulls the instance, the next
     * call builds a new player.
     */
    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
            instance.init();
        }
        return instance;
    }

    private static MusicManager instance;

    public WlMedia getWlMedia() {
        return wlMedia;
    }

    /**
     * Created by initNotificationConnect and disconnected by release.
     */
    private MediaBrowserCompat mediaBrowser;


    private final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {

                @Override
                public void onConnected() {
                    super.onConnected();
                    // The flag is set before the controller is built, so notification updates are
                    // enabled even if controller creation throws below.
                    isNotificationConnect = true;
                    // Get the root id of the browsable content
                    String mediaId = mediaBrowser.getRoot();

                    // Add a subscription [callbacks] for [mediaId]
                    mediaBrowser.unsubscribe(mediaId);
                    mediaBrowser.subscribe(mediaId, subscriptionCallback);

                    // Create a MediaControllerCompat
                    try {
                        // The controller is built from the service's session token and handed to
                        // the top activity and to MediaControllerUtil. Any exception is only
                        // printed, leaving the connection flag true.
                        MediaControllerCompat mediaController =
                                new MediaControllerCompat(BaseApplication.getInstance(), mediaBrowser.getSessionToken());

                        MediaControllerCompat.setMediaController(ActivityUtils.getTopActivity(), mediaController);
                        MediaControllerUtil.getInstance().setController(mediaController);

                        mediaController.registerCallback(mediaControllerCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    /**
     * Subscription result is not used beyond the superclass call.
     */
    private final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public void onChildrenLoaded(String parentId,
                                             List<MediaBrowserCompat.MediaItem> children) {
                    super.onChildrenLoaded(parentId, children);
                }
            };

    // 定义一个MediaControllerCompat.Callback来处理控制器事件
    private final MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
        // Controller events are only passed to the superclass.
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
        }
    };

    /**
     * connect is asynchronous; the subscription and controller setup happen later in
     * connectionCallback.onConnected.
     */
    public void initNotificationConnect(Context context) {
        mediaBrowser = new MediaBrowserCompat(
                context,
                // Service component
                new ComponentName(context, MediaService.class),
                // Bind callback
                connectionCallback,
                // Optional root hints
                null);

        mediaBrowser.connect();
    }

    /**
     * The removed flag, removeMusicList and the stored path must stay in step. The path is only
     * persisted once initMusicList has opened the DAO. Repeated deletes insert repeated rows;
     * recoverMusic deletes all rows for the path. Removing a track before the current one moves
     * playIndex down with it.
     */
    public void deleteMusic(MusicData data) {
        data.setRemoved(true);
        // The contains check keeps removeMusicList free of duplicates when the same track is
        // deleted twice.
        if (!removeMusicList.contains(data)) {
            removeMusicList.add(data);
        }
        int index = playMusicList.indexOf(data);
        if (index >= 0) {
            playMusicList.remove(index);
            // Example: playIndex 3 and the deleted track at index 1 gives playIndex 2, so the same
            // track stays current. Deleting the current track leaves playIndex pointing at the
            // track that slid into its place.
            if (index < playIndex) {
                playIndex--;
            }
        }

        if (deleteMusicBeanDao != null) {
            DeleteMusicBean musicBean = new DeleteMusicBean();
            musicBean.setPathStr(data.getFilePath());
            deleteMusicBeanDao.insert(musicBean);
        }

    }

    /**
     * Recovered tracks are appended to the end of playMusicList, not put back at their earlier
     * position, and playIndex is left unchanged.
     */
    public void recoverMusic(MusicData data) {
        data.setRemoved(false);
        if (!playMusicList.contains(data)) {
            playMusicList.add(data);
        }

        removeMusicList.remove(data);
        if (deleteMusicBeanDao != null) {
            // Every stored row with this path is selected and removed in one transaction, clearing
            // duplicates left by repeated deletes.
            List<DeleteMusicBean> list = deleteMusicBeanDao.queryBuilder().where(DeleteMusicBeanDao.Properties.PathStr.eq(data.getFilePath())).list();
            deleteMusicBeanDao.deleteInTx(list);
        }
    }

    /**
     * Opens the removal database and loads the library through MusicTools with the DAO. When that
     * yields nothing, it seeds three bundled tracks, then rebuilds the play and removed lists.
     */
    public void initMusicList(Context context) {

        // The helper is named "delete_music_db"; getWritableDatabase creates it on first use.
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, "delete_music_db", null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        deleteMusicBeanDao = daoMaster.newSession().getDeleteMusicBeanDao();

        musicList.clear();
        musicList.addAll(MusicTools.getMusicList(context, deleteMusicBeanDao));
        // Bundled tracks are added only when the loaded library is empty.
        if (musicList.isEmpty()) {
            File neonLightsFile = new File(context.getFilesDir() + "/Neon Lights.mp3");
            // Each asset is copied into the app files directory only when the file is not already
            // there, in 4096-byte chunks until read returns -1.
            if (!neonLightsFile.exists()) {
                try (InputStream inputStream = context.getAssets().open("Neon Lights.mp3");
                     OutputStream outputStream = new FileOutputStream(neonLightsFile)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            MusicData musicData = new MusicData();
            // Durations are in milliseconds, matching METADATA_KEY_DURATION: 168000 is 2 min 48 s.
            musicData.setMusicDuration(168000);
            musicData.setMusicName("Neon Lights");
            musicData.setFilePath(neonLightsFile.getAbsolutePath());

            // Album art is read from the file itself, with the bundled default cover used when
            // none is found.
            Bitmap defaultBitmap = AlbumUtils.parseAlbum(neonLightsFile);
            if (defaultBitmap == null) {
                defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_cover);
            }

            // The media id is the absolute file path, and the description built here becomes the
            // playable MediaItem shown in the notification.
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Neon Lights")
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Demi Lovato")
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, defaultBitmap)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, neonLightsFile.getAbsolutePath())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 168000)
                    .build();

            musicData.setMediaItem(new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));

            musicList.add(musicData);

            // Second bundled track, same copy and metadata steps, 199000 ms long.
            File rightPlaceFile = new File(context.getFilesDir() + "/Right Place.mp3");
            if (!rightPlaceFile.exists()) {
                try (InputStream inputStream = context.getAssets().open("Right Place.mp3");
                     OutputStream outputStream = new FileOutputStream(rightPlaceFile)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            MusicData musicData1 = new MusicData();
            musicData1.setMusicDuration(199000);
            musicData1.setMusicName("Right Place");
            musicData1.setFilePath(rightPlaceFile.getAbsolutePath());

            Bitmap defaultBitmap1 = AlbumUtils.parseAlbum(rightPlaceFile);
            if (defaultBitmap1 == null) {
                defaultBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_cover);
            }

            MediaMetadataCompat metadata1 = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Right Place")
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Nathan Ball")
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, defaultBitmap1)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, rightPlaceFile.getAbsolutePath())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 199000)
                    .build();

            musicData1.setMediaItem(new MediaBrowserCompat.MediaItem(metadata1.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            musicList.add(musicData1);

            // Third bundled track, same steps, 188000 ms long.
            File spiritFile = new File(context.getFilesDir() + "/Spirit of Fire.mp3");
            if (!spiritFile.exists()) {
                try (InputStream inputStream = context.getAssets().open("Spirit of Fire.mp3");
                     OutputStream outputStream = new FileOutputStream(spiritFile)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            MusicData musicData2 = new MusicData();
            musicData2.setMusicDuration(188000);
            musicData2.setMusicName("Spirit of Fire");
            musicData2.setFilePath(spiritFile.getAbsolutePath());

            Bitmap defaultBitmap2 = AlbumUtils.parseAlbum(spiritFile);
            if (defaultBitmap2 == null) {
                defaultBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_cover);
            }

            MediaMetadataCompat metadata2 = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Spirit of Fire")
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Stephen Rippy")
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, defaultBitmap2)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, spiritFile.getAbsolutePath())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 188000)
                    .build();

            musicData2.setMediaItem(new MediaBrowserCompat.MediaItem(metadata2.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            musicList.add(musicData2);

        }

        // Both lists are cleared first so repeated calls rebuild them instead of appending
        // duplicates; the split follows each track's removed flag.
        playMusicList.clear();
        removeMusicList.clear();
        for (MusicData musicData : musicList) {
            if (musicData.isRemoved()) {
                removeMusicList.add(musicData);
            } else {
                playMusicList.add(musicData);
            }
        }

        // Sent only after both lists are rebuilt, so listeners see the final sizes.
        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicSizeChange);
    }

    private final ArrayList<MusicData> removeMusicList = new ArrayList<>();

    public boolean isOpenMusicData() {
        return isOpenMusicData;
    }

    /**
     * Turns device output on or off without pausing playback.
     */
    public void setOpenMusicData(boolean openMusicData) {
        isOpenMusicData = openMusicData;
    }

    /**
     * Disconnects the browser, abandons focus and drops the pump, then stops the player if it is
     * paused or playing. It detaches the info listener before release so no callback fires on a
     * released player, and finally clears the singleton.
     */
    public void release() {
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
        }
        if (audioManager != null && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
        sendHandler.removeCallbacks(sendRunnable);
        if (wlMedia != null) {
            if (wlMedia.isPause() || wlMedia.isPlaying()) {
                wlMedia.stop();
            }
            wlMedia.setOnMediaInfoListener(null);
            wlMedia.release();
            wlMedia = null;
        }
        instance = null;
    }

    /**
     * Runs once from getInstance. Only one remote manager is fetched, chosen by the mode flags at
     * this moment; later flag changes are not seen.
     */
    private void init() {
        bleManager = BleManager.getInstance();
        if (BaseApplication.isRemoteMode) {
            remoteManager = RemoteManager.getInstance();
        } else if (BaseApplication.isLoginRemoteMode) {
            socketManager = LongDistanceSocketManager.getInstance();
        }

        // Requests full focus for media playback and accepts delayed gain. Only a permanent loss
        // pauses playback; transient losses are ignored.
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build())
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusChange -> {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if (isPlaying()) {
                            setPlayPause();
                        }
                    }
                })
                .build();
        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        wlMedia = new WlMedia();
        // PCM callbacks must be on for onPcmData to deliver the loudness value that drives the
        // device.
        wlMedia.setCallBackPcmData(true);
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setOnPcmDataListener(new WlOnPcmDataListener() {
            @Override
            public void onPcmInfo(int bit, int sampleRate, int channels) {
            }

            // Maps loudness linearly: with coefficient 1, db 75 gives (15/30) = 0.5 and db 90
            // gives 1.0. db 50 gives -0.33, which sendRunnable clamps to 0.
            @Override
            public void onPcmData(int pcmSize, byte[] pcmData, double db) {
                // Map the loudness onto the scale value sent to the device
                currData = (float) (((db - 60) / 30) * strongCoefficient);
            }
        });
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                // Playback and the pump start only after preparation completes, so every
                // setSource/prepared call leads here.
                wlMedia.start();

                sendHandler.post(sendRunnable);

                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, true);
                // Bounds check needed because deleteMusic can remove the current last track
                // while it is being prepared.
                if (isNotificationConnect && playIndex < playMusicList.size()) {
                    MusicData musicDataBean = playMusicList.get(playIndex);
                    if (musicDataBean.getMediaItem() != null && musicDataBean.getMediaItem().getMediaId() != null) {

                        MediaMetadataCompat metadataCompat = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, musicDataBean.getMediaItem().getMediaId())
                                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, musicDataBean.getMusicDuration())
                                .build();

                        // The session metadata carries only the media id and duration of the
                        // playIndex entry.
                        MediaSessionUtil.getInstance().getMediaSession().setMetadata(metadataCompat);

                        MediaService.getInstance().setPlayState(PlaybackStateCompat.STATE_PLAYING);

                        NotificationUtil.getInstance().notifyNotification(
                                musicDataBean.getMediaItem(),
                                MediaService.getInstance().getPlaybackState().getState());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors reported here are only logged; the error event is sent from onComplete on
                // WL_COMPLETE_ERROR.
                Log.v("test", "播放出现错误:" + msg);
            }

            @Override
            public void onPause(boolean pause) {
                // Listeners get true on resume and false on pause.
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, !pause);
                if (isNotificationConnect) {
                    if (pause) {
                        MediaService.getInstance().setPlayState(PlaybackStateCompat.STATE_PAUSED);
                    } else {
                        MediaService.getInstance().setPlayState(PlaybackStateCompat.STATE_PLAYING);
                    }
                    // The notification is skipped when playIndex is past the end after a delete.
                    if (playIndex < playMusicList.size()) {
                        MusicData musicDataBean = playMusicList.get(playIndex);
                        NotificationUtil.getInstance().notifyNotification(
                                musicDataBean.getMediaItem(),
                                MediaService.getInstance().getPlaybackState().getState());
                    }
                }
            }

            @Override
            public void onLoad(boolean load) {

            }

            @Override
            public void onComplete(WlComplete complete, String msg) {
                // Every completion, whatever its kind, clears the Bluetooth send queue and sends a
                // stop frame, forwarded like the pump's frames.
                bleManager.cleanSendDataArrayList();
                byte[] bytes = bleManager.sendStopScaleData();
                if (BaseApplication.isRemoteMode && remoteManager != null) {
                    remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
                } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                    socketManager.sendDataToRoom(bytes);
                }

                // WL_COMPLETE_HANDLE re-prepares the current source, unless setPlayStop asked for
                // the stop. EOF advances according to the loop mode. The final else replays the
                // same playIndex, which is the single-track repeat.
                if (complete == WlComplete.WL_COMPLETE_HANDLE) {
                    if (isStopHandle) {
                        isStopHandle = false;
                    } else {
                        wlMedia.prepared();
                    }
                } else if (complete == WlComplete.WL_COMPLETE_EOF) {
                    // Whole-list loop wraps through setPlayNext.
                    if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_ALL) {
                        setPlayNext();
                    } else if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_SUFF) {
                        // Shuffle draws a new index from RandomTools and plays it directly.
                        playIndex = RandomTools.getRandomNumber(playMusicList.size() - 1);
                        setPlayIndex(playIndex);
                    } else {
                        setPlayIndex(playIndex);
                    }
                } else if (complete == WlComplete.WL_COMPLETE_ERROR) {
                    MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayError);
                }
            }

            @Override
            public void onLoopPlay(int loop) {

            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public byte[] decryptBuffer(byte[] buffer) {
                // Both buffer hooks return empty arrays and are not otherwise used here.
                return new byte[0];
            }

            @Override
            public byte[] readBuffer(int loadSize) {
                return new byte[0];
            }

            @Override
            public void onTimeInfo(double current, double bufferTime) {
                // Positions are cast to int, dropping fractions: 12.7 becomes 12.
                MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayTime, (int) current, (int) wlMedia.getDuration());
            }
        });
    }

    /**
     * Acts only while paused; a playing track is left alone. isStopHandle is set before stop so
     * onComplete skips the automatic re-prepare.
     */
    public void setPlayStop() {
        if (wlMedia == null) return;
        if (wlMedia.isPause()) {
            isStopHandle = true;
            wlMedia.stop();
            sendHandler.removeCallbacks(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
        }
    }

    /**
     * Pauses a playing track and stops the pump, keeping the source loaded; unlike setPlayToggle
     * it sends no stop frame to the device.
     */
    public void setPlayMusicRemove() {
        if (wlMedia == null) return;
        if (wlMedia.isPlaying()) {
            wlMedia.pause();
            sendHandler.removeCallbacks(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
        }
    }


    /**
     * Called from the focus listener on permanent focus loss; does nothing unless playing.
     */
    public void setPlayPause() {
        if (wlMedia == null) return;
        if (wlMedia.isPlaying()) {
            wlMedia.pause();
            sendHandler.removeCallbacks(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
        }
    }

    /**
     * Acts only while paused: it regains focus, resumes, restarts the pump and reports playing.
     */
    public void setPlayResume() {

        if (wlMedia == null) return;
        if (wlMedia.isPause()) {
            if (audioManager != null && focusRequest != null) {
                audioManager.requestAudioFocus(focusRequest);
            }
            wlMedia.resume();
            sendHandler.post(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, true);
        }
    }

    /**
     * True only while playing and not paused.
     */
    public boolean isPlaying() {
        if (wlMedia == null) return false;
        return wlMedia.isPlaying() && !wlMedia.isPause();
    }

    /**
     * A paused player resumes and a playing one pauses and sends a stop frame. Otherwise playback
     * starts from index 0 when the play list is not empty.
     */
    public void setPlayToggle() {
        if (wlMedia == null) {
            if (!playMusicList.isEmpty()) {
                playIndex = 0;
                setPlayIndex(playIndex);
            }
            return;
        }
        if (wlMedia.isPause()) {
            if (audioManager != null && focusRequest != null) {
                audioManager.requestAudioFocus(focusRequest);
            }
            wlMedia.resume();
            sendHandler.post(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, true);
        } else if (wlMedia.isPlaying()) {
            wlMedia.pause();
            sendHandler.removeCallbacks(sendRunnable);
            MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicStateChange, false);
            // The queue is cleared before the stop frame so no scale values already queued reach
            // the device after it.
            bleManager.cleanSendDataArrayList();
            byte[] bytes = bleManager.sendStopScaleData();
            if (BaseApplication.isRemoteMode && remoteManager != null) {
                remoteManager.sendDataToRoom(ByteToString.getRemoteStr(bytes), true);
            } else if (BaseApplication.isLoginRemoteMode && socketManager != null) {
                socketManager.sendDataToRoom(bytes);
            }
        } else {
            if (!playMusicList.isEmpty()) {
                playIndex = 0;
                setPlayIndex(playIndex);
            }
        }
    }


    /**
     * With a single track the same index is replayed. Otherwise it moves forward with wrap-around,
     * e.g. size 3 and index 2 gives 0, or picks a random index in shuffle mode.
     */
    public void setPlayNext() {

        if (playMusicList.isEmpty()) return;

        if (playMusicList.size() > 1) {

            if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_SUFF) {

                playIndex = RandomTools.getRandomNumber(playMusicList.size() - 1);

            } else {

                playIndex++;
                if (playIndex > playMusicList.size() - 1) {
                    playIndex = 0;
                }
            }

        }
        setPlayIndex(playIndex);
    }

    /**
     * Moves back with wrap-around: size 3 and index 0 gives 2. Shuffle picks a random index, and a
     * single track replays.
     */
    public void setPlayPre() {

        if (playMusicList.isEmpty()) return;

        if (playMusicList.size() > 1) {

            if (typeManager.getMusicLoopMode() == MusicLoopMode.MusicLoop_SUFF) {

                playIndex = RandomTools.getRandomNumber(playMusicList.size() - 1);

            } else {
                playIndex--;
                if (playIndex < 0) {
                    playIndex = playMusicList.size() - 1;
                }
            }
        }
        setPlayIndex(playIndex);
    }

    /**
     * Out-of-range indexes are ignored. A removed entry hands off to setPlayNext. Otherwise the
     * current track is stopped if playing, focus is requested and the new source is prepared;
     * playback starts in onPrepared.
     */
    public void setPlayIndex(int index) {
        if (index < 0 || index >= playMusicList.size()) return;
        if (wlMedia == null) return;
        playIndex = index;
        MusicData musicDataBean = playMusicList.get(index);
        if (musicDataBean.isRemoved()) {
            setPlayNext();
            return;
        }
        // Only a playing track is stopped here; preparing a new source over a paused one relies on
        // the player.
        if (wlMedia.isPlaying()) {
            wlMedia.stop();
            sendHandler.removeCallbacks(sendRunnable);
        }

        if (audioManager != null && focusRequest != null) {
            audioManager.requestAudioFocus(focusRequest);
        }

        currPlayMusic = musicDataBean;
        wlMedia.setSource(musicDataBean.getFilePath());
        wlMedia.prepared();
        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayChange, musicDataBean);
    }

    /**
     * This plays a track without changing playIndex or currPlayMusic and without requesting audio
     * focus. onPrepared still reports the entry at playIndex to the notification. wlMedia must be
     * non-null.
     */
    public void playMusicDataBean(MusicData musicDataBean) {
        // onPrepared posts the pump again, so a pending one is dropped first.
        sendHandler.removeCallbacks(sendRunnable);
        wlMedia.setSource(musicDataBean.getFilePath());
        wlMedia.prepared();
        // Listeners receive the track passed in, while currPlayMusic still names the last track
        // chosen through setPlayIndex.
        MusicEventBus.sendMusicEventBus(MusicEventBus.MusicEvent.MusicPlayChange, musicDataBean);
    }

    /**
     * Live list; changes made through it bypass deleteMusic and the database.
     */
    public ArrayList<MusicData> getRemoveMusicList() {
        return removeMusicList;
    }

    /**
     * This returns the live list. playIndex indexes into it, so reordering it changes which track
     * playIndex refers to.
     */
    public ArrayList<MusicData> getPlayMusicList() {
        return playMusicList;
    }

    /**
     * May equal the play list size after deleting the last track.
     */
    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * Forwarded to the player only when it exists; seekEnd below behaves the same way.
     */
    public void seekStart() {
        if (wlMedia != null) {
            wlMedia.seekStart();
        }
    }

    public void seekEnd() {
        if (wlMedia != null) {
            wlMedia.seekEnd();
        }
    }

    /**
     * scale is a fraction of the track: 0.25 of a duration of 200 seeks to 50, in the units
     * getDuration uses.
     */
    public void seek(float scale) {
        if (wlMedia != null) {
            wlMedia.seek((scale * wlMedia.getDuration()));
        }
    }
}
