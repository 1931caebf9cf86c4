/*
 * Lists the rooms this user has joined and keeps that list in step with EventBus events. A
 * successful join adds the room and connects to it at once. An exit or a server-side removal drops
 * the room from the list. The adapter is built once on the fragment's own list, so all changes are
 * made in place and followed by a notify. The fragment is registered with EventBus from initViews
 * until onDestroyView, and pull-to-refresh defers to LongDistanceStartActivity.initRoomList.
 */
package com.torverix.remote_library.fragment;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.base.BaseFragment;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.longdistance.bean.LongDistanceBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.LongDistanceStartActivity;
import com.torverix.remote_library.R;
import com.torverix.remote_library.adapter.LongDistanceListAdapter;
import com.torverix.remote_library.bean.LongDistanceListTypeEnum;
import com.torverix.remote_library.databinding.FragmentLongDistanceListBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongDistanceJoinListFragment extends BaseFragment {
    private FragmentLongDistanceListBinding binding;

    private LongDistanceListAdapter listAdapter;

    /**
     * Final, so the adapter built in initViews and this fragment always share one instance; its
     * contents are replaced in place, never reassigned.
     */
    private final ArrayList<LongDistanceBean> longDistanceBeans;

    public LongDistanceJoinListFragment() {
        longDistanceBeans = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy; outside changes appear after the next adapter notify.
     */
    public ArrayList<LongDistanceBean> getLongDistanceBeans() {
        return longDistanceBeans;
    }

    @Override
    public View getLayoutView() {
        // Created on the first call only, so repeated calls return the same root.
        if (binding == null) {
            binding = FragmentLongDistanceListBinding.inflate(getLayoutInflater());
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery once the view and the adapter bound to it are gone.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Before initViews the adapter is null and nothing is notified. The adapter built later wraps
     * this same list, so the copied items still show.
     */
    public void setLongDistanceBeans(ArrayList<LongDistanceBean> longDistanceBeans) {
        this.longDistanceBeans.clear();
        this.longDistanceBeans.addAll(longDistanceBeans);
        if (listAdapter != null) listAdapter.notifyDataSetChanged();
    }


    /**
     * Runs on the main thread. Arrow cases do not fall through, so each event runs only its own
     * block, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean eventBean) {
        switch (eventBean.getEvent()) {
            case LongDistance_Join_Success -> {
                if (eventBean.getLongDistanceBean() != null) {
                    longDistanceBeans.add(eventBean.getLongDistanceBean());
                    listAdapter.notifyDataSetChanged();
                    // Joining connects right away with false, the same flag a row tap in this list
                    // uses.
                    LongDistanceSocketManager.getInstance().openConnectSocket(eventBean.getLongDistanceBean(), false);
                }
            }
            case LongDistance_Room_ExitSuccess -> {
                if (eventBean.getLongDistanceBean() != null) {
                    // Matches by equals. An unmatched bean removes nothing, but the rows are still
                    // redrawn.
                    longDistanceBeans.remove(eventBean.getLongDistanceBean());
                    listAdapter.notifyDataSetChanged();
                }
            }
            case LongDistance_Room_HasRemove -> {
                if (eventBean.getLongDistanceBean() != null) {
                    longDistanceBeans.remove(eventBean.getLongDistanceBean());
                    listAdapter.notifyDataSetChanged();
                    // The tip text depends on the removed room's type: type 1 gets one message and
                    // every other type gets the second.
                    TipsHubManager.ShowTipsHub(getActivity(), TipHubMode.Hub_Info, getString(eventBean.getLongDistanceBean().getType() == 1 ? R.string.fjybsc : R.string.fjybsc_2));
                }
            }
        }
    }


    @Override
    public void initViews(View view) {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initViews from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        listAdapter = new LongDistanceListAdapter(getLayoutInflater(), LongDistanceListTypeEnum.Event_LongDistance_Join, longDistanceBeans);
        binding.listView.setAdapter(listAdapter);
        // Taps do nothing but show a toast unless BLE is connected. The loading text is chosen by
        // type, 1 or other, before the socket opens with false.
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
            LongDistanceSocketManager.getInstance().openConnectSocket(longDistanceBean, false);
        });
        // Refresh ends as soon as initRoomList returns, or at once if no activity is attached.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            LongDistanceStartActivity activity = (LongDistanceStartActivity) getActivity();
            if (activity != null) {
                activity.initRoomList();
            }
            binding.refreshLayout.finishRefresh();
        });
    }
}
