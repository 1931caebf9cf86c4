/*
 * Lists the user's saved creations from a local database, highest ID first, and lets each one be
 * renamed, deleted or played on the connected device. Playing parses the creation's JSON content
 * into a timed list of CusModeBean steps, and runnable queues their bytes on BleManager, reposting
 * itself on the main-looper handler until stopped. playBean, sendIndex and isPlaying are shared by
 * runnable, the adapter's click handlers, the EventBus subscribers and onDestroyView, all on the
 * main thread. initViews must run before the subscribers fire, since it makes the adapter and the
 * DAO and registers for events.
 */
package com.garnetec.base_library.custom.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.bean.CusModeBean;
import com.garnetec.base_library.custom.bean.CustomV2MyCreateBean;
import com.garnetec.base_library.custom.dialog.CustomV2DeleteDialog;
import com.garnetec.base_library.custom.fragment.event.TwoCustomEvent;
import com.garnetec.base_library.dao.CustomV2MyCreateBeanDao;
import com.garnetec.base_library.dao.DaoMaster;
import com.garnetec.base_library.databinding.CustomV2LastMycreationFragmentBinding;
import com.garnetec.base_library.databinding.CustomV2MycreateItemBinding;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCreationFragment extends BaseFragment {
    private CustomV2LastMycreationFragmentBinding binding;
    /**
     * Final and kept across view recreations, so initViews clears it before reloading.
     */
    private final ArrayList<CustomV2MyCreateBean> myCreateBeanArrayList = new ArrayList<>();
    private MyCreationListAdapter adapter;
    private CustomV2MyCreateBeanDao myCreateBeanDao;
    private final BleManager bleManager = BleManager.getInstance();

    /**
     * The creation being played; its sendDataList is filled from JSON each time play starts.
     */
    private CustomV2MyCreateBean playBean;
    /**
     * Index into playBean's step list of the next step runnable will send.
     */
    private int sendIndex = 0;
    /**
     * Gates runnable and decides which row is highlighted.
     */
    private boolean isPlaying = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sends the current step, then schedules the next one after the gap between the two steps'
     * times. After the last step it wraps to index 0 and restarts 200 ms later, so playback loops.
     * With steps at times 0, 300 and 800, the delays are 300, 500, then 200 before step 0 again.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A callback still queued after stopping does nothing, because isPlaying is checked
            // here as well.
            if (playBean.getSendDataList() != null && sendIndex < playBean.getSendDataList().size() && isPlaying) {
                CusModeBean bean = (CusModeBean) playBean.getSendDataList().get(sendIndex);

                // A null step or null bytes neither sends nor reposts, which ends the chain.
                if (bean != null && bean.getBytes() != null) {
                    bleManager.addSendDataArrayList(bean.getBytes());

                    if (sendIndex + 1 < playBean.getSendDataList().size()) {
                        ++sendIndex;

                        CusModeBean nextBean = (CusModeBean) playBean.getSendDataList().get(sendIndex);

                        handler.postDelayed(runnable, nextBean.getTime() - bean.getTime());
                    } else {
                        sendIndex = 0;
                        handler.postDelayed(runnable, 200);
                    }
                }
            }
        }
    };

    @Override
    public View getLayoutView() {
        if (binding == null) {
            binding = CustomV2LastMycreationFragmentBinding.inflate(getLayoutInflater());
        }
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(TwoCustomEvent event) {
        // A mode command from another screen takes over. Playback stops, the rows lose their
        // highlight, and the event's bytes are queued after the stop-all command. When nothing is
        // playing, the event is ignored.
        if (isPlaying) {
            handler.removeCallbacks(runnable);
            isPlaying = false;
            adapter.notifyDataSetChanged();
            bleManager.sendStopAllBytes();
            bleManager.addSendDataArrayList(event.getBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(CustomV2MyCreateBean event) {
        // A newly saved creation goes to the top, and the empty hint is hidden.
        myCreateBeanArrayList.add(0, event);
        adapter.notifyDataSetChanged();
        binding.hintNor.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Teardown stops events first, then stops playback and the device, then closes the
        // database opened in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (isPlaying) {
            handler.removeCallbacks(runnable);
            isPlaying = false;
            bleManager.sendStopAllBytes();
        }
        myCreateBeanDao.getDatabase().close();
        // A recreated view gets a new list view, so its decoration and swipe menu are set once.
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void initViews(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The database is opened again on each view creation, and onDestroyView closes it.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(getContext(), "custom-v2-creation-db-2").getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        myCreateBeanDao = master.newSession().getCustomV2MyCreateBeanDao();
        myCreateBeanArrayList.clear();
        myCreateBeanArrayList.addAll(myCreateBeanDao.loadAll());
        // Highest ID first: IDs 3, 7 and 5 load as 7, 5, 3.
        myCreateBeanArrayList.sort((o1, o2) -> Long.compare(o2.getID(), o1.getID()));

        // The hint is shown only here and after a delete; the save subscriber hides it again.
        if (myCreateBeanArrayList.isEmpty()) {
            binding.hintNor.setVisibility(View.VISIBLE);
        }

        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MyCreationListAdapter();

        binding.listView.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, -1, getResources().getDimensionPixelSize(R.dimen.dp_15)));


        // Each row gets one right-side swipe item, a delete icon dp_50 wide at full row height.
        binding.listView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_50);
            SwipeMenuItem closeItem = new SwipeMenuItem(getContext())
                    .setBackgroundColor(Color.TRANSPARENT)
                    .setImage(R.drawable.custom_list_delete)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(closeItem);
        });
        binding.listView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();

                CustomV2MyCreateBean bean = myCreateBeanArrayList.get(position);

                // This row's playback stops as soon as its delete item is tapped, before the
                // dialog asks to confirm.
                if (isPlaying && bean == playBean) {
                    isPlaying = false;
                    handler.removeCallbacks(runnable);
                    bleManager.sendStopAllBytes();
                }

                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .asCustom(new CustomV2DeleteDialog(requireContext(), bean, deletedBean -> {
                            // On confirm, the row leaves both the database and the list, and the
                            // empty hint returns when nothing is left.
                            myCreateBeanDao.delete(deletedBean);
                            myCreateBeanArrayList.remove(deletedBean);

                            adapter.notifyDataSetChanged();

                            if (myCreateBeanArrayList.isEmpty()) {
                                binding.hintNor.setVisibility(View.VISIBLE);
                            }
                        }))
                        .show();
            }
        });
        binding.listView.setAdapter(adapter);
    }

    private class MyCreationListAdapter extends RecyclerView.Adapter<MyCreationListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(CustomV2MycreateItemBinding.inflate(getLayoutInflater()));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CustomV2MyCreateBean bean = myCreateBeanArrayList.get(position);

            holder.itemBinding.customV2Name.setText(bean.getName());

            holder.itemBinding.itemFrom.setText(bean.getFormDevice());
            // The bean rides on the view as a tag, so the rename callback reads it from the
            // clicked view.
            holder.itemBinding.customV2Name.setTag(bean);
            holder.itemBinding.customV2Name.setOnClickListener(v -> new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new CusXPopupCallback())
                    .asInputConfirm("", StringUtils.getString(R.string.qsrcmm), text -> {
                        // Empty input falls back to the R.string.wmm text rather than saving a
                        // blank name.
                        if (TextUtils.isEmpty(text)) {
                            text = getString(R.string.wmm);
                        }
                        CustomV2MyCreateBean renamedBean = (CustomV2MyCreateBean) v.getTag();
                        renamedBean.setName(text);

                        // The new name is written to the database, and the whole list is redrawn.
                        myCreateBeanDao.update(renamedBean);

                        notifyDataSetChanged();

                    })
                    .show());
            holder.itemBinding.itemData.setText(bean.getData());
            holder.itemBinding.itemPlay.setText(String.valueOf(bean.getNum()));
            holder.itemBinding.customV2Play.setTag(bean);
            holder.itemBinding.customV2Play.setOnClickListener(v -> {
                // The click flips the button's selection first, and the new state decides between
                // start and stop. The rebind at the end then resets every row's highlight from
                // isPlaying and playBean.
                v.setSelected(!v.isSelected());

                if (v.isSelected()) {
                    // Clearing any queued step first keeps a single chain running when switching
                    // from another creation.
                    handler.removeCallbacks(runnable);

                    playBean = (CustomV2MyCreateBean) v.getTag();

                    // The play count rises and is saved before playback starts, so each start
                    // counts once.
                    playBean.setNum(playBean.getNum() + 1);
                    myCreateBeanDao.update(playBean);

                    // Content is parsed again on every start, and the result replaces any earlier
                    // step list.
                    playBean.setSendDataList(GsonUtils.fromJson(playBean.getContent(), GsonUtils.getListType(CusModeBean.class)));

                    sendIndex = 0;
                    isPlaying = true;
                    // post runs the first step on the next pass of the main loop, with no delay.
                    handler.post(runnable);
                } else {
                    // Stopping clears the queued step and sends the stop-all bytes.
                    isPlaying = false;
                    handler.removeCallbacks(runnable);
                    bleManager.sendStopAllBytes();
                }

                notifyDataSetChanged();
            });

            // Play button, state icon, more button and name are highlighted together, only for the
            // playing row; the else branch clears highlights left on recycled rows.
            if (isPlaying && bean == playBean) {
                holder.itemBinding.customV2Play.setSelected(true);
                holder.itemBinding.customV2PlayState.setSelected(true);
                holder.itemBinding.customV2More.setSelected(true);
                holder.itemBinding.customV2Name.setSelected(true);
            } else {
                holder.itemBinding.customV2Play.setSelected(false);
                holder.itemBinding.customV2PlayState.setSelected(false);
                holder.itemBinding.customV2More.setSelected(false);
                holder.itemBinding.customV2Name.setSelected(false);
            }

            holder.itemBinding.customV2More.setTag(bean);
            // The more button opens the same delete dialog as the swipe menu.
            holder.itemBinding.customV2More.setOnClickListener(v -> new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(new CustomV2DeleteDialog(requireContext(), (CustomV2MyCreateBean) v.getTag(), deletedBean -> {
                        // A deleted creation that is playing stops, as on the swipe path.
                        if (isPlaying && deletedBean == playBean) {
                            isPlaying = false;
                            handler.removeCallbacks(runnable);
                            bleManager.sendStopAllBytes();
                        }
                        myCreateBeanDao.delete(deletedBean);
                        myCreateBeanArrayList.remove(deletedBean);

                        adapter.notifyDataSetChanged();

                        if (myCreateBeanArrayList.isEmpty()) {
                            binding.hintNor.setVisibility(View.VISIBLE);
                        }
                    }))
                    .show());

        }

        @Override
        public int getItemCount() {
            return myCreateBeanArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // IDs are positions, so they shift as rows are added or removed.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final CustomV2MycreateItemBinding itemBinding;

            public ViewHolder(CustomV2MycreateItemBinding binding) {
                super(binding.getRoot());

                this.itemBinding = binding;
            }
        }
    }

}
