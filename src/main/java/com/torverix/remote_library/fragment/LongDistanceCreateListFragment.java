/*
 * Lists the rooms this user created, keeps that list in step with room events from EventBus, and
 * opens a socket to a room when its row is tapped. The adapter is built once on the fragment's own
 * list. setLongDistanceBeans and the event handler change that list in place and then notify the
 * adapter. The fragment is registered with EventBus from initViews until onDestroyView.
 * Pull-to-refresh asks the hosting LongDistanceStartActivity to reload its rooms.
 */
package com.torverix.remote_library.fragment;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.LoadingHubManager;
import com.torverix.remote_library.LongDistanceStartActivity;
import com.torverix.remote_library.R;
import com.torverix.remote_library.adapter.LongDistanceListAdapter;
import com.torverix.remote_library.bean.LongDistanceListTypeEnum;
import com.torverix.remote_library.databinding.FragmentLongDistanceListBinding;
import com.torverix.remote_library.popup.DialogCreateResultLongDistance;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongDistanceCreateListFragment extends BaseFragment {
    private FragmentLongDistanceListBinding binding;

    private LongDistanceListAdapter listAdapter;

    /**
     * Final, so the adapter and this fragment always share one instance; contents change only
     * through clear, addAll, add and remove, never by reassignment.
     */
    private final ArrayList<LongDistanceBean> longDistanceBeans;

    public LongDistanceCreateListFragment() {
        longDistanceBeans = new ArrayList<>();
    }

    /**
     * Returns the live list the adapter shows, not a copy, so changes made by callers appear in
     * the rows after the next notify.
     */
    public ArrayList<LongDistanceBean> getLongDistanceBeans() {
        return longDistanceBeans;
    }

    @Override
    public View getLayoutView() {
        // Inflated only on the first call; later calls return the same root view.
        if (binding == null) {
            binding = FragmentLongDistanceListBinding.inflate(getLayoutInflater());
        }

        return binding.getRoot();
    }

    /**
     * Copies the items into the shared list. Before initViews the adapter is still null, so no
     * notify is sent, and the adapter that initViews builds later reads this same list.
     */
    public void setLongDistanceBeans(ArrayList<LongDistanceBean> longDistanceBeans) {
        this.longDistanceBeans.clear();
        this.longDistanceBeans.addAll(longDistanceBeans);
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initViews, so events stop touching the list and adapter
        // once the view is torn down.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so list changes and adapter notifications happen on the UI
     * thread. A rename only redraws the rows with the beans already held. Event types that are not
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean eventBean) {
        switch (eventBean.getEvent()) {
            case LongDistance_Create_Success:
                if (eventBean.getLongDistanceBean() != null) {
                    longDistanceBeans.add(eventBean.getLongDistanceBean());
                    listAdapter.notifyDataSetChanged();
                    // The popup is destroyed on dismiss. It offers to join the new room or to copy
                    // its number.
                    new XPopup.Builder(getContext()).hasShadowBg(true).isDestroyOnDismiss(true).asCustom(new DialogCreateResultLongDistance(requireContext(), eventBean.getLongDistanceBean())).show();
                }
                break;
            case LongDistance_Room_RenameSuccess:
                listAdapter.notifyDataSetChanged();
                break;
            case LongDistance_Room_DeleteSuccess:
                if (eventBean.getLongDistanceBean() != null) {
                    // remove(Object) matches by equals. If no entry is equal to the event's bean,
                    // nothing is removed, but the rows are still redrawn.
                    longDistanceBeans.remove(eventBean.getLongDistanceBean());
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initViews(View view) {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        listAdapter = new LongDistanceListAdapter(getLayoutInflater(), LongDistanceListTypeEnum.Event_LongDistance_Create, longDistanceBeans);
        binding.listView.setAdapter(listAdapter);
        // A row opens only while BLE is connected; otherwise a toast is shown and no loading hub
        // appears. Type 1 and every other type get different loading texts, and the socket is
        // opened with true, the same flag DialogCreateResultLongDistance uses.
        binding.listView.setOnItemClickListener((parent, view1, position, id) -> {
            BleManager manager = BleManager.getInstance();
            if (!manager.isBleConnected()) {
                Toast.makeText(getContext(), StringUtils.getString(R.string.qxljwj), Toast.LENGTH_SHORT).show();
                return;
            }
            LongDistanceBean longDistanceBean = longDistanceBeans.get(position);
            if (longDistanceBean.getType() == 1) {
                LoadingHubManager.ShowLoadingHub(getContext(), StringUtils.getString(R.string.jrfjz));
            } else {
                LoadingHubManager.ShowLoadingHub(getContext(), StringUtils.getString(R.string.jrqjz));
            }
            LongDistanceSocketManager.getInstance().openConnectSocket(longDistanceBean, true);
        });
        // finishRefresh runs right after initRoomList returns, and also when the activity is null,
        // so the spinner never waits on anything else.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            LongDistanceStartActivity activity = (LongDistanceStartActivity) getActivity();
            if (activity != null) {
                activity.initRoomList();
            }
            binding.refreshLayout.finishRefresh();
        });
    }
}
