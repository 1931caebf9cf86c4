/*
 * Scans the device audio store and builds the list of playable tracks. Only existing files larger
 * than the size limit with a known audio extension are kept. Each entry gets album art, falling
 * back to a bundled default cover, and a playable MediaItem whose media id is the file path. When
 * a mode flag is set on BaseApplication, tracks whose path matches a stored DeleteMusicBean are
 * marked removed instead of being left out.
 */
package com.garnetec.base_library.music.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.Toast;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.dao.DeleteMusicBeanDao;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicTools {
    /**
     * Returns a new list on every call; it is empty if the query fails or no file passes the
     * filters.
     */
    public static ArrayList<MusicData> getMusicList(Context context, DeleteMusicBeanDao deleteMusicBeanDao) {
        ArrayList<MusicData> musicMediaList = new ArrayList<>();
        // Queries every external audio entry with no selection and no sort order, so results come
        // in the provider's default order.
        Cursor mMusicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM
                }, null, null,
                null);
        if (mMusicCursor == null) {
            // A null cursor shows a short toast and returns the empty list.
            Toast.makeText(context, context.getString(R.string.wfxyy), Toast.LENGTH_SHORT).show();
            return musicMediaList;
        }
        // Loads all delete records once before the loop, so each track is matched against this
        // in-memory copy.
        List<DeleteMusicBean> deleteMusicBeans = new ArrayList<>(deleteMusicBeanDao.loadAll());
        // Loops getCount times and moves the cursor one row forward per pass, starting from before
        // the first row.
        for (int i = 0; i < mMusicCursor.getCount(); i++) {
            mMusicCursor.moveToNext();
            //歌名
            String title = mMusicCursor.getString(mMusicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            //总时长（播放时间）
            long totalTime = mMusicCursor.getLong(mMusicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            long size = mMusicCursor.getLong(mMusicCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            String filepath = mMusicCursor.getString(mMusicCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            String author = mMusicCursor.getString(mMusicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));

            // Only existence is checked here; the extension filter below is applied to the path
            // string.
            File musicFile = new File(filepath);
            boolean isExist = musicFile.exists();

            //音乐大小按整M计不超过1M 的排除
            if (((size / 1024) / 1024) <= 1){
                continue;
            }

            //过滤
            if (isExist
                    && (filepath.endsWith(".mp3") || filepath.endsWith(".MP3")
                    || filepath.endsWith(".wav") || filepath.endsWith(".WAV")
                    || filepath.endsWith(".aac") || filepath.endsWith(".AAC")
                    || filepath.endsWith(".amr") || filepath.endsWith(".AMR")
                    || filepath.endsWith(".3gp") || filepath.endsWith(".3GP")
                    || filepath.endsWith(".3gpp") || filepath.endsWith(".3GPP")
                    || filepath.endsWith(".m4a") || filepath.endsWith(".M4A"))) {
                // Album art comes from the file; a null result is replaced by the default cover,
                // so every entry has a bitmap.
                Bitmap bitmap = AlbumUtils.parseAlbum(musicFile);
                if (bitmap == null)
                    //一个默认的专辑封面
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_cover);
                //存放数据
                MediaMetadataCompat mediaMetadataCompat =
                        new MediaMetadataCompat.Builder()
                                //显示名称
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,title)
                                //显示子标题
                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, author)
                                //显示图标(Bitmap )
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,bitmap)
                                //媒体ID
                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,filepath)
                                //媒体时长(毫秒)
                                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, totalTime)
                                .build();

                // The MediaItem is built from the metadata's description, so its id is the file
                // path and its title, subtitle and icon are the values set above.
                MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaMetadataCompat.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);


                boolean isDelete = false;
                // Delete records are checked only when BaseApplication.isSvakomMode is true;
                // otherwise every track stays unremoved.
                if (BaseApplication.isSvakomMode){
                    for (DeleteMusicBean deleteMusicBean : deleteMusicBeans){
                        // Compares the stored path to the file path exactly, so a match depends on
                        // case and the full path.
                        if (deleteMusicBean.getPathStr().contentEquals(filepath)){
                            isDelete = true;
                            break;
                        }
                    }
                }


                // Matched tracks are still added, only marked removed, so callers must check that
                // flag when they show the list.
                MusicData musicData = new MusicData();
                musicData.setMusicName(title);
                musicData.setFilePath(filepath);
                musicData.setMusicDuration(totalTime);
                musicData.setMusicAuthor(author);
                musicData.setAlbumBitmap(bitmap);
                musicData.setMediaItem(mediaItem);
                musicData.setRemoved(isDelete);



                //加入列表
                musicMediaList.add(musicData);
            }
        }
        // Closed after the loop on the normal path; the early toast return has no cursor to close.
        mMusicCursor.close();

        return musicMediaList;
    }
}
