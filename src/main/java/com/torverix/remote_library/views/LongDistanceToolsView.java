/*
 * Adds remote-room controls to the inherited tools bar: a permission button, an accept-control
 * toggle, and gating of the music, list, video and custom actions. All state is read from and
 * written to the shared LongDistanceSocketManager singleton, so the buttons reflect whatever other
 * components have stored there. The show flags may be set before the view is attached;
 * onAttachedToWindow looks up the child views and applies those flags. Callers then use
 * refreshPermissionState and refreshAcceptControlState to sync the buttons after the room's
 * control state changes.
 */
package com.torverix.remote_library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.longdistance.bean.LongDistancePermissionBean;
import com.garnetec.base_library.longdistance.bean.LongDistanceSendBean;
import com.garnetec.base_library.longdistance.event.LongDistanceEvent;
import com.garnetec.base_library.longdistance.event.LongDistanceEventBean;
import com.garnetec.base_library.longdistance.manager.LongDistanceSocketManager;
import com.garnetec.base_library.remote.views.RemoteToolsView;
import com.garnetec.base_library.views.CusXPopupCallback;
import com.torverix.remote_library.R;
import com.torverix.remote_library.popup.PopupViewLongDistancePermissionsView;
import com.torverix.remote_library.touchview.PopupLongDistanceMultipleTouchView;
import com.torverix.remote_library.touchview.PopupLongDistanceSimpleTouchView;

import java.util.HashMap;
import java.util.Map;

public class LongDistanceToolsView extends RemoteToolsView {
    private TextView permissionImg, acceptControlImg;
    private View musicOverlay, listOverlay;
    private boolean isShowPermissions = false, isShowAcceptControl = false;
    /**
     * A single shared instance, so changes made here, such as toggling accept-control or taking
     * room control, are seen by every other user of the manager.
     */
    public LongDistanceSocketManager socketManager = LongDistanceSocketManager.getInstance();
    /**
     * The flag is stored first because the button is only looked up in onAttachedToWindow; before
     * attach, the null check skips the view and the flag is applied later.
     */
    public void setShowAcceptControl(boolean showAcceptControl) {
        isShowAcceptControl = showAcceptControl;
        if(acceptControlImg!=null){
            acceptControlImg.setVisibility(isShowAcceptControl?VISIBLE:GONE);
            if(isShowAcceptControl){
                acceptControlImg.setSelected(socketManager.getMyselfStateBean().isAcceptControl());
            }
        }
    }

    /**
     * Only a visible button is synced, so a hidden toggle keeps its old selected state until
     * setShowAcceptControl(true) shows it again.
     */
    public void refreshAcceptControlState(){
        if(acceptControlImg!=null&&(acceptControlImg.getVisibility()==VISIBLE)){
            acceptControlImg.setSelected(socketManager.getMyselfStateBean().isAcceptControl());
        }
    }

    /**
     * Same deferred pattern as setShowAcceptControl: the flag is kept for onAttachedToWindow if
     * the button is not looked up yet.
     */
    public void setShowPermissions(boolean showPermissions) {
        isShowPermissions = showPermissions;
        if(permissionImg!=null){
            permissionImg.setVisibility(isShowPermissions?VISIBLE:GONE);
        }
    }

    public LongDistanceToolsView(@NonNull Context context) {
        super(context);
    }

    public LongDistanceToolsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LongDistanceToolsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTouchViewClick() {
        // Sends the stop-all bytes before either touch popup opens.
        bleManager.sendStopAllBytes();
        // Type 1 gets the simple touch popup; every other type value, including 2, gets the
        // multiple-touch popup.
        if(socketManager.getLongDistanceBean().getType()==1){
            new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(false)
                    .asCustom(new PopupLongDistanceSimpleTouchView(getContext()))
                    .show();
        }else{
            new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .isDestroyOnDismiss(false)
                    .asCustom(new PopupLongDistanceMultipleTouchView(getContext()))
                    .show();
        }
    }

    @Override
    public void sendVideoInvite() {
        // The payload holds only the eventName key, serialized by Gson. Nothing is sent outside
        // remote-login mode or without a socket manager.
        Map<String, String> params = new HashMap<>();
        params.put("eventName", "__invite");
        if(BaseApplication.isLoginRemoteMode){
            if (socketManager != null) {
                socketManager.sendJsonDataToRoom(GsonUtils.toJson(params));
            }
        }
    }

    @Override
    public boolean isCanShowVideo() {
        // Outside remote-login mode this always returns true. In remote mode there is no video
        // without an enter bean. With exactly one room user, a toast is shown and false is
        // returned; with two users, true is returned.
        if(BaseApplication.isLoginRemoteMode){
            if (socketManager != null) {
                if(socketManager.getEnterBean()==null){
                    return false;
                }
                if(socketManager.getEnterBean().getRoomUsers().size()==1){
                    Toast.makeText(getContext(), getContext().getText(R.string.dfhwjr), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onMusicViewClick() {
        // For type 2, only the room controller reaches the inherited handler; other members'
        // clicks are silently ignored. Other types always pass through.
        if(socketManager.getLongDistanceBean().getType()==2){
            if(!socketManager.isRoomController()){
                return;
            }
        }
        super.onMusicViewClick();
    }

    @Override
    public void onCustomViewClick() {
        if(socketManager.getLongDistanceBean().getType()==2){
            if(!socketManager.isRoomController()){
                return;
            }
        }
        super.onCustomViewClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Child views exist only from here on, so the refresh methods need the view to be attached
        // first. A false flag leaves the visibility as the layout sets it.
        permissionImg = findViewById(R.id.permission_img);
        acceptControlImg = findViewById(R.id.accept_img);
        musicOverlay = findViewById(R.id.music_overlay_view);
        listOverlay = findViewById(R.id.list_overlay_view);
        if(isShowPermissions){
            permissionImg.setVisibility(VISIBLE);
        }
        if(isShowAcceptControl){
            acceptControlImg.setVisibility(VISIBLE);
            acceptControlImg.setSelected(socketManager.getMyselfStateBean().isAcceptControl());
        }
        // Flips the shared accept-control flag and mirrors it on the button. Turning it off also
        // sends the stop-all bytes.
        acceptControlImg.setOnClickListener(v -> {
            socketManager.getMyselfStateBean().setAcceptControl(!socketManager.getMyselfStateBean().isAcceptControl());
            acceptControlImg.setSelected(socketManager.getMyselfStateBean().isAcceptControl());
            if(!acceptControlImg.isSelected()) {
                bleManager.sendStopAllBytes();
            }
        });
        permissionImg.setOnClickListener(v -> {
            // With no permission bean stored, the permission popup opens to grant one. Otherwise a
            // confirmation dialog offers to end the current grant.
            if(socketManager.getPermissionBean()==null){
                new XPopup.Builder(getContext())
                        .hasShadowBg(true)
                        .isDestroyOnDismiss(false)
                        .autoFocusEditText(false)
                        .asCustom(new PopupViewLongDistancePermissionsView(getContext()))
                        .show();
            }else{
                new XPopup.Builder(getContext())
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new CusXPopupCallback())
                        .asConfirm("", StringUtils.getString(R.string.nqdyljtz), null, StringUtils.getString(R.string.qr),()->{
                            // The bean is checked again because it can be cleared while the dialog
                            // is open.
                            if(socketManager.getPermissionBean()!=null){
                                LongDistancePermissionBean permissionBean = new LongDistancePermissionBean();
                                permissionBean.setToUser(socketManager.getPermissionBean().getToUser());
                                permissionBean.setUserName(socketManager.getPermissionBean().getUserName());
                                // A copy with the same recipient and user name but time 0 is sent
                                // to the room. It is built and sent before this side takes room
                                // control and closeHousePermission runs, then the close event is
                                // broadcast locally.
                                permissionBean.setTime(0);
                                LongDistanceSendBean longDistanceSendBean = LongDistanceSendBean.getInstance("PERMISSIONS_DATA", GsonUtils.toJson(permissionBean));
                                socketManager.sendStringDataToRoom(GsonUtils.toJson(longDistanceSendBean));
                                socketManager.setRoomController(true);
                                socketManager.closeHousePermission();
                                LongDistanceEventBean.sendEvent(LongDistanceEvent.LongDistance_Room_ClosePermission);
                            }
                        },null,false).show();
            }
        });
        // On attach, a type 2 room locks music, list and video for anyone who is not the
        // homeowner. Overlays cover music and list; video is only disabled.
        if(socketManager.getLongDistanceBean()!=null&&socketManager.getLongDistanceBean().getType()==2){
            if(!socketManager.isHomeowner()){
                musicImg.setEnabled(false);
                musicOverlay.setVisibility(VISIBLE);
                listImg.setEnabled(false);
                listOverlay.setVisibility(VISIBLE);
                videoImg.setEnabled(false);
            }
        }
    }

    /**
     * This re-evaluates by room control rather than homeownership. The controller gets all three
     * actions and the accept toggle is hidden. Non-controllers are locked, and the toggle is shown
     * only to non-homeowners, so a homeowner without control sees neither. Non-type-2 rooms are
     * left untouched.
     */
    public void refreshPermissionState(){
        if(socketManager.getLongDistanceBean()!=null&&socketManager.getLongDistanceBean().getType()==2){
            if(socketManager.isRoomController()){
                musicImg.setEnabled(true);
                musicOverlay.setVisibility(GONE);
                listImg.setEnabled(true);
                listOverlay.setVisibility(GONE);
                videoImg.setEnabled(true);
                setShowAcceptControl(false);
            }else{
                musicImg.setEnabled(false);
                musicOverlay.setVisibility(VISIBLE);
                listImg.setEnabled(false);
                listOverlay.setVisibility(VISIBLE);
                videoImg.setEnabled(false);
                if(!socketManager.isHomeowner()){
                    setShowAcceptControl(true);
                }
            }
        }
    }
}
