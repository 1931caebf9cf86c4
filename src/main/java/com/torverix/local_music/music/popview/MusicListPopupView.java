/*
 * Bottom sheet listing MusicManager's local tracks, whose adapter reads MusicManager's lists
 * directly instead of holding its own copy. removeCheckbox chooses which list is shown, the play
 * list or the hidden list, and each change calls notifyDataSetChanged so the count and rows are
 * read again. When BaseApplication.isSvakomMode is set, swipe menus hide or recover tracks and a
 * check mode recovers several hidden tracks at once; otherwise the toggle is hidden. Tapping a
 * play list row plays that track and shows the play state popup, and EventBus updates arrive only
 * between onShow and onDismiss.
 */
package com.torverix.local_music.music.popview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.music.manager.MusicData;
import com.garnetec.base_library.music.manager.MusicEventBus;
import com.garnetec.base_library.music.manager.MusicManager;
import com.garnetec.base_library.music.manager.MusicPlayTypeManager;
import com.torverix.local_music.R;
import com.torverix.local_music.databinding.MusicBottomPopupBinding;
import com.torverix.local_music.databinding.MusicItemListBinding;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListPopupView extends BottomPopupView {
    private MusicBottomPopupBinding binding;
    private LocalMusicListAdapter adapter;
    private final MusicManager musicManager = MusicManager.getInstance();
    /**
     * Hidden tracks ticked in check mode; filled by the row checkboxes and emptied by cancel, by
     * OK and by each long-press toggle.
     */
    private final ArrayList<MusicData> checkedMusicList = new ArrayList<>();
    /**
     * When true, rows show checkboxes and the bottom OK and cancel bar is visible.
     */
    private boolean isListCheckMode;

    public MusicListPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        // The container is passed only so the root gets matching layout params; the next line adds
        // the root to it.
        binding = MusicBottomPopupBinding.inflate(LayoutInflater.from(getContext()), bottomPopupContainer, false);
        bottomPopupContainer.addView(binding.getRoot());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.musicList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LocalMusicListAdapter();
        binding.musicList.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#87448A"), Color.WHITE, getResources().getDimensionPixelSize(R.dimen.dp_0_5)));

        if (BaseApplication.isSvakomMode) {
            // 设置菜单
            binding.musicList.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
                final int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
                if (binding.removeCheckbox.isChecked()) {
                    rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                            .setBackgroundColor(Color.parseColor("#e0e0e0"))
                            .setImage(R.drawable.music_ok)
                            .setWidth(width)
                            .setText(StringUtils.getString(R.string.huifu))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                            .setBackgroundColor(Color.parseColor("#e0e0e0"))
                            .setImage(R.drawable.music_remove)
                            .setWidth(width)
                            .setText(StringUtils.getString(R.string.remove_txt))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
            // 设置菜单点击
            binding.musicList.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
                if (binding.removeCheckbox.isChecked()) {
                    // 恢复按钮
                    MusicData musicData = musicManager.getRemoveMusicList().get(adapterPosition);
                    musicManager.recoverMusic(musicData);
                } else {
                    // 隐藏按钮
                    MusicData musicData = musicManager.getPlayMusicList().get(adapterPosition);
                    // getPlayIndex is compared with a play list position before the delete, which
                    // moves it down for an earlier track. After deleting the current track,
                    // playback moves to index 0, or pauses when the list is now empty.
                    boolean isPlayTrack = musicManager.getPlayIndex() == adapterPosition;
                    musicManager.deleteMusic(musicData);
                    if (isPlayTrack) {
                        if (!musicManager.getPlayMusicList().isEmpty()) {
                            musicManager.setPlayIndex(0);
                        } else {
                            musicManager.setPlayPause();
                        }
                    }
                }
                // Refreshes every row since a list just lost a track, then closes the open swipe
                // menu.
                adapter.notifyDataSetChanged();
                binding.musicList.smoothCloseMenu();
            });
            // Long press toggles check mode only in the hidden list, with the bottom bar and an
            // empty selection. OK starts disabled until a row is ticked.
            binding.musicList.setOnItemLongClickListener((view, adapterPosition) -> {
                // 设置长按
                if (binding.removeCheckbox.isChecked()) {
                    isListCheckMode = !isListCheckMode;
                    checkedMusicList.clear();
                    // 刷新列表
                    adapter.notifyDataSetChanged();
                    binding.bottomLayout.setVisibility(isListCheckMode ? View.VISIBLE : View.GONE);
                    binding.okTxt.setEnabled(false);
                }
            });

            // 切换 全部 / 已隐藏 列表
            binding.removeCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                isListCheckMode = false;
                binding.bottomLayout.setVisibility(View.GONE);
                if (isChecked) {
                    binding.removeCheckbox.setText(StringUtils.getString(R.string.removed_txt));
                    adapter.notifyDataSetChanged();
                    if (musicManager.getRemoveMusicList().isEmpty()) {
                        binding.norHiddenTxt.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.removeCheckbox.setText(StringUtils.getString(R.string.all_txt));
                    adapter.notifyDataSetChanged();
                    binding.norHiddenTxt.setVisibility(View.INVISIBLE);
                }
            });

            // Cancel leaves check mode without recovering anything.
            binding.cancelLayout.setOnClickListener(v -> {
                checkedMusicList.clear();

                isListCheckMode = false;
                adapter.notifyDataSetChanged();
                binding.bottomLayout.setVisibility(View.GONE);
            });

            // Recovers each ticked track, then leaves check mode; the empty check is what stops
            // the click when nothing is ticked, since only okTxt is disabled.
            binding.okLayout.setOnClickListener(v -> {
                if (checkedMusicList.isEmpty()) {
                    return;
                }
                for (MusicData musicData : checkedMusicList) {
                    musicManager.recoverMusic(musicData);
                }

                isListCheckMode = false;
                checkedMusicList.clear();
                adapter.notifyDataSetChanged();
                binding.bottomLayout.setVisibility(View.GONE);
            });

        } else {
            // 隐藏
            binding.removeCheckbox.setVisibility(View.INVISIBLE);
        }

        // Tapping a play list row marks the play type local, then toggles play on the current
        // track or starts the tapped one; taps in the hidden list do nothing.
        binding.musicList.setOnItemClickListener((view, adapterPosition) -> {
            // 列表点击
            if (!binding.removeCheckbox.isChecked()) {
                MusicPlayPopupView.showPlayStatePopup(getContext());
                MusicPlayTypeManager.getInstance().setMusicPlayType(MusicPlayTypeManager.MusicPlayType.MUSIC_PLAY_TYPE_LOCAL);
                if (musicManager.getPlayIndex() == adapterPosition) {
                    musicManager.setPlayToggle();
                } else {
                    musicManager.setPlayIndex(adapterPosition);
                }
            }
        });

        binding.musicList.setAdapter(adapter);

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 75% of the screen height, e.g. 1800 px on a 2400 px screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.75f);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Registered on each show and removed in onDismiss; the check avoids registering twice
        // when the popup is shown again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A size change rewrites the title with the play list's track count; a play change reloads the
     * rows so the playing track's highlight moves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(MusicEventBus musicEventBus) {
        if (musicEventBus.getMusicEvent() == MusicEventBus.MusicEvent.MusicSizeChange) {
            binding.titleTxt.setText(StringUtils.getString(R.string.bendiku) + "(" + musicManager.getPlayMusicList().size() + ")");

        } else if (musicEventBus.getMusicEvent() == MusicEventBus.MusicEvent.MusicPlayChange) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Dismissing the list also closes the play state popup opened by row taps.
        MusicPlayPopupView.dismissPlayStatePopup();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private class LocalMusicListAdapter extends RecyclerView.Adapter<LocalMusicListAdapter.ViewHolder> {
        /**
         * Rounded-corner transform for album art, built once and shared by all rows.
         */
        private final RequestOptions options = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.rounded_corners)));

        @NonNull
        @Override
        public LocalMusicListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MusicItemListBinding musicItemListBinding = MusicItemListBinding.inflate(LayoutInflater.from(getContext()));
            return new ViewHolder(musicItemListBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull LocalMusicListAdapter.ViewHolder holder, int position) {
            MusicData musicData;
            // The position indexes the same list that getItemCount counts, chosen by
            // removeCheckbox.
            if (binding.removeCheckbox.isChecked()) {
                musicData = musicManager.getRemoveMusicList().get(position);
            } else {
                musicData = musicManager.getPlayMusicList().get(position);
            }
            holder.listBinding.musicName.setText(musicData.getMusicName());
            holder.listBinding.musicAuthor.setText(musicData.getMusicAuthor());
            // Clearing Glide's request on rows without art stops an earlier load for a recycled
            // row from replacing the default cover.
            if (musicData.getAlbumBitmap() != null) {
                Glide.with(getContext()).asBitmap().load(musicData.getAlbumBitmap())
                        .apply(options)
                        .into(holder.listBinding.musicIcon);
            } else {
                Glide.with(getContext()).clear(holder.listBinding.musicIcon);
                holder.listBinding.musicIcon.setImageResource(R.drawable.default_album_cover);
            }
            holder.listBinding.musicLocalImg.setImageResource(R.drawable.music_local);

            // Every bind with check mode on shows whether the row's track is ticked. The listener of
            // the row's earlier bind is dropped first, so setting the box does not reach it.
            holder.listBinding.removeCheckbox.setOnCheckedChangeListener(null);
            if (isListCheckMode) {
                holder.listBinding.removeCheckbox.setVisibility(View.VISIBLE);
                holder.listBinding.removeCheckbox.setChecked(checkedMusicList.contains(musicData));
            } else {
                holder.listBinding.removeCheckbox.setVisibility(View.GONE);
            }

            // Keeps checkedMusicList in step with the box: the first tick enables OK and unticking
            // the last one disables it, while the contains check stops the same track from being
            // added twice.
            holder.listBinding.removeCheckbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    if (!checkedMusicList.contains(musicData)) {
                        checkedMusicList.add(musicData);

                        binding.okTxt.setEnabled(true);
                    }
                } else {
                    checkedMusicList.remove(musicData);
                    if (checkedMusicList.isEmpty()) {
                        binding.okTxt.setEnabled(false);
                    }
                }
            });

            // 当前播放展示
            if (!binding.removeCheckbox.isChecked()) {
                if (musicManager.getCurrPlayMusic() != null && musicManager.getCurrPlayMusic().getFilePath().contentEquals(musicData.getFilePath())) {
                    holder.listBinding.musicName.setTextColor(Color.parseColor("#87448A"));
                    holder.listBinding.musicAuthor.setTextColor(Color.parseColor("#87448A"));
                } else {
                    holder.listBinding.musicName.setTextColor(Color.parseColor("#7B7B7B"));
                    holder.listBinding.musicAuthor.setTextColor(Color.parseColor("#7B7B7B"));
                }

                if (BaseApplication.isSvakomMode) {
                    holder.listBinding.musicMore.setVisibility(View.VISIBLE);
                    // The more button opens the same swipe menu as swiping this row, using the
                    // position from this bind.
                    holder.listBinding.musicMore.setOnClickListener(view -> {
                        binding.musicList.smoothOpenRightMenu(position);
                    });
                }
            } else {
                holder.listBinding.musicName.setTextColor(Color.parseColor("#7B7B7B"));
                holder.listBinding.musicAuthor.setTextColor(Color.parseColor("#7B7B7B"));
                holder.listBinding.musicMore.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the same removeCheckbox choice as onBindViewHolder, so both must
            // change together.
            if (binding.removeCheckbox.isChecked()) {
                return musicManager.getRemoveMusicList().size();
            } else {
                return musicManager.getPlayMusicList().size();
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final MusicItemListBinding listBinding;

            public ViewHolder(@NonNull MusicItemListBinding listBinding) {
                super(listBinding.getRoot());
                this.listBinding = listBinding;
            }
        }
    }

}
