/*
 * Runs the screen where the user joins or creates rooms and sees the rooms they created and
 * joined. onCreateView wires the buttons to XPopup dialogs and builds a two-page pager around the
 * two list fragments held in fields. It then calls initRoomList, which fetches both room lists
 * from the server and hands them to those fragments. The event handler reacts to room events by
 * switching between the hint text and the list layout, reading the fragments' lists to decide, and
 * opens a control screen once a room opens. Both paths rely on the fragment fields being set
 * before any list or event arrives.
 */
package com.torverix.remote_library;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.tools.SexXPopupCallback;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.views.LoadingHubManager;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.torverix.remote_library.bean.LongDistanceListBean;
import com.torverix.remote_library.databinding.ActivityLongDistanceStartBinding;
import com.torverix.remote_library.fragment.LongDistanceCreateListFragment;
import com.torverix.remote_library.fragment.LongDistanceJoinListFragment;
import com.torverix.remote_library.popup.DialogCreateMultipleLongDistance;
import com.torverix.remote_library.popup.DialogCreateSingleLongDistance;
import com.torverix.remote_library.popup.DialogJoinLongDistance;
import com.torverix.remote_library.popup.DialogLongDistanceTips;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LongDistanceStartActivity extends BaseBackActivity {
    private ActivityLongDistanceStartBinding binding;
    /**
     * Supplies the screen title from a string resource.
     */
    public String getViewTitleStr() {
        return getString(R.string.fjms);
    }

    /**
     * Inflates the layout on the first call only and returns the same root on later calls;
     * onCreateView dereferences binding, so it must not run before this method has.
     */
    public View getBindRootView() {
        if (binding == null) binding = ActivityLongDistanceStartBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.joinRoom.setOnClickListener(v -> new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new DialogJoinLongDistance(this)).show());
        binding.createRoom.setOnClickListener(v -> {
            // Creating a room needs a Bluetooth connection through BleManager; without one only a
            // toast is shown and no dialog opens.
            if (!BleManager.getInstance().isBleConnected()) {
                Toast.makeText(this, getString(com.garnetec.base_library.R.string.cjfjzq), Toast.LENGTH_SHORT).show();
                return;
            }
            String[] strings = new String[]{getString(R.string.cjlrfj), getString(R.string.cjdrfj)};
            // The bottom list has two entries, so position 0 opens the single-room dialog and any
            // other position opens the multiple-room dialog.
            new XPopup.Builder(this).isDestroyOnDismiss(true).setPopupCallback(new SexXPopupCallback()).asBottomList(getString(R.string.long_cjzq), strings, (position, text) -> {
                if (position == 0) {
                    new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new DialogCreateSingleLongDistance(this)).show();
                } else {
                    new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new DialogCreateMultipleLongDistance(this)).show();
                }
            }).show();
        });
        // The pager returns these exact instances, because initRoomList and the event handler work
        // through these fields. A fragment built fresh inside createFragment would never receive
        // the room lists. After a recreation the pager keeps the fragments it restored (tags f0
        // and f1) and never asks createFragment for them, so the fields take those.
        Fragment restoredCreate = getSupportFragmentManager().findFragmentByTag("f0");
        Fragment restoredJoin = getSupportFragmentManager().findFragmentByTag("f1");
        createRoomFragment = restoredCreate != null ? (LongDistanceCreateListFragment) restoredCreate : new LongDistanceCreateListFragment();
        joinRoomFragment = restoredJoin != null ? (LongDistanceJoinListFragment) restoredJoin : new LongDistanceJoinListFragment();
        // With a limit of 2 and only two pages, both pages stay alive off screen, so the fragment
        // that is not shown still exists when its list is set.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) return createRoomFragment;
                return joinRoomFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Tab titles follow the same position order as createFragment: position 0 is the
        // create-list page and any other position the join-list page.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(getString(R.string.wcjdfj));
            } else {
                tab.setText(getString(R.string.wjrdfj));
            }
        }).attach();
        binding.longDistanceTips.setOnClickListener(v -> new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(new DialogLongDistanceTips(this)).show());
        // Called last, after both fragment fields are assigned, because the request callback
        // writes the lists straight into them.
        initRoomList();
    }

    /**
     * The two page fragments are assigned in onCreateView and read by initRoomList and the event
     * handler, so both are null until onCreateView has run.
     */
    private LongDistanceCreateListFragment createRoomFragment;
    private LongDistanceJoinListFragment joinRoomFragment;

    /**
     * Runs on the main thread, so views are changed directly; a join or create success reveals the
     * list layout at once without checking the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(LongDistanceEventBean longDistanceEventBean) {
        switch (longDistanceEventBean.getEvent()) {
            case LongDistance_Join_Success:
            case LongDistance_Create_Success:
                binding.remoteHintTxt.setVisibility(View.INVISIBLE);
                binding.longDistanceListLayout.setVisibility(View.VISIBLE);
                break;
            case LongDistance_Room_DeleteSuccess:
            case LongDistance_Room_ExitSuccess:
                // The check runs 200 ms later on the main looper and reads the lists the two
                // fragments hold at that time: if both are empty the hint returns and the list
                // layout hides, otherwise the list layout stays shown.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (joinRoomFragment.getLongDistanceBeans().isEmpty() && createRoomFragment.getLongDistanceBeans().isEmpty()) {
                        binding.remoteHintTxt.setVisibility(View.VISIBLE);
                        binding.longDistanceListLayout.setVisibility(View.INVISIBLE);
                    } else {
                        binding.remoteHintTxt.setVisibility(View.INVISIBLE);
                        binding.longDistanceListLayout.setVisibility(View.VISIBLE);
                    }
                }, 200);
                break;
            case LongDistance_Open_Success:
                // Hides the loading hub before leaving; a type of 1 on the socket manager's
                // current room opens the simple control screen, and any other type opens the
                // multiple control screen.
                LoadingHubManager.HiddenLoadingHub();
                startActivity(LongDistanceSocketManager.getInstance().getLongDistanceBean().getType() == 1 ? new Intent(this, LongDistanceSimpleControlActivity.class) : new Intent(this, LongDistanceMultipleControlActivity.class));
                break;
        }
    }

    public void initRoomList() {
        // The loading hub shown here is hidden in both the failure and the success callback, so it
        // never stays up after the request ends.
        LoadingHubManager.ShowLoadingHub(this);
        // The room-list request is a GET that carries an empty form body.
        FormBody formBody = new FormBody.Builder().build();
        NetworkManager.getInstance().requestNetwork(formBody, "/client/api/v1/room/list", NetworkTypeEnum.NetworkType_Get, new NetworkStateChangeListener() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadingHubManager.HiddenLoadingHub();
                TipsHubManager.ShowTipsHub(LongDistanceStartActivity.this, TipHubMode.Hub_Failure, getString(com.garnetec.base_library.R.string.wlycqjcwl));
            }

            @Override
            public void onSuccess(Call call, String response) {
                LoadingHubManager.HiddenLoadingHub();
                LongDistanceListBean longDistanceListBean = GsonUtils.fromJson(response, LongDistanceListBean.class);
                // Only code 200 counts as success; any other code shows a failure tip with the
                // server message appended after a colon.
                if (longDistanceListBean.getCode() == 200) {
                    createRoomFragment.setLongDistanceBeans(longDistanceListBean.getData().getCreate());
                    joinRoomFragment.setLongDistanceBeans(longDistanceListBean.getData().getEnter());
                    // The list layout is only revealed when at least one list is non-empty; when
                    // both are empty the visibility is left as it was before.
                    if (!(longDistanceListBean.getData().getCreate().isEmpty() && longDistanceListBean.getData().getEnter().isEmpty())) {
                        binding.remoteHintTxt.setVisibility(View.INVISIBLE);
                        binding.longDistanceListLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    TipsHubManager.ShowTipsHub(LongDistanceStartActivity.this, TipHubMode.Hub_Failure, getString(R.string.cxcw) + ":" + longDistanceListBean.getMessage());
                }
            }
        });

    }
}
