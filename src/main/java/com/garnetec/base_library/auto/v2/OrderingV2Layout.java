/*
 * Builds a vertical stack of channel control views for the connected device: a suck view, a
 * vibrate view and, for one product, a stretch view. A constructor flag picks either the custom or
 * the auto view class for every channel. The constructors add the primary channel for the given
 * product type. They add the companion channel only while BLE is connected and the current
 * connection reports a V2 link. Once attached, EventBus handlers rebuild the stack on connect, add
 * or remove the companion channel from sub-connect and remote frames, and resend the last
 * forwarded frame to the remote room when a room join event arrives.
 */
package com.garnetec.base_library.auto.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.garnetec.base_library.auto.modes.base.BaseModeView;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.busmsg.BleStateEnum;
import com.garnetec.base_library.connect.busmsg.BleStateEventBean;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.views.CustomV2ModeView;
import com.garnetec.base_library.remote.RemoteData;
import com.garnetec.base_library.remote.manager.RemoteManager;
import com.garnetec.base_library.remote.manager.SocketEvent;
import com.garnetec.base_library.remote.manager.SocketEventBus;
import com.garnetec.base_library.tools.ByteToString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderingV2Layout extends LinearLayout {

    /**
     * One view per channel. Null means that channel is not in the layout. Every add method
     * overwrites its field without removing the old view, so each caller checks for null before
     * adding and nulls the field after removing.
     */
    private BaseModeView autoV2ModeView_S,autoV2ModeView_V,autoV2ModeView_T;

    /**
     * Holds the last sub-connect frame forwarded to the remote room. It is only set in remote mode
     * and is replayed by the room join handler.
     */
    private byte[] cacheSendByte;
    /**
     * Fixed at construction. It chooses the view class for every channel view, including views
     * added later by event handlers.
     */
    private final boolean isCustomMode;

    private final BleManager bleManager = BleManager.getInstance();

    /**
     * isCustomMode must be assigned before the refresh call, because every add method reads it to
     * choose the view class. The vertical orientation makes each added channel view stack below
     * the previous one.
     */
    public OrderingV2Layout(Context context, BeYourLoverProductType beyourloverProductType,boolean isCustomMode) {
        super(context);
        setOrientation(VERTICAL);
        this.isCustomMode = isCustomMode;
        refreshBeYourLover(beyourloverProductType);
    }

    /**
     * Same build order as the other constructor, but it dispatches on the second product enum
     * through refreshSVAKOM.
     */
    public OrderingV2Layout(Context context, SVAKOMProductType svakomProductType,boolean isCustomMode) {
        super(context);
        setOrientation(VERTICAL);
        this.isCustomMode = isCustomMode;
        refreshSVAKOM(svakomProductType);
    }

    /**
     * Builds the suck channel settings for this product pair and appends the view. The settings
     * bean is passed whole to the view constructor, so all flags must be set before either branch
     * runs. The two branches differ only in the view class.
     */
    private void addVA617A_S(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        autoV2SettingBean.setShowLightMode(true);
        autoV2SettingBean.setShowStrongSlider(true);
        autoV2SettingBean.setShowSeekHint(true);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
        if(isCustomMode){
            autoV2ModeView_S = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }else{
            autoV2ModeView_S = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }
    }

    /**
     * Vibrate channel with a strength maximum of 10 plus the slider, seek hint and light mode
     * flags. The branches differ only in the view class; no random flag is set here.
     */
    private void addVA617A_V(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        autoV2SettingBean.setStrongMax(10);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(9));
        autoV2SettingBean.setShowStrongSlider(true);
        autoV2SettingBean.setShowSeekHint(true);
        autoV2SettingBean.setShowLightMode(true);

        if(isCustomMode){
            autoV2ModeView_V = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }else{
            autoV2ModeView_V = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }
    }

    /**
     * Adds the view for the given type first, so it sits at the top. If BLE is connected and the
     * connection reports a V2 link, the companion channel is appended below it. Whenever BLE is
     * connected, an empty byte array is also queued through addSendDataArrayList, even when no
     * companion was added. Enum values without a case add nothing, and a null argument makes the
     * switch throw NullPointerException.
     */
    private void refreshBeYourLover(BeYourLoverProductType beyourloverProductType){
        switch (beyourloverProductType) {
            case VA617A_S:
                addVA617A_S();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addVA617A_V();
                    }
                    // Runs for every connected state, whether or not the V2 branch above added the
                    // companion view.
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case VA617A_V:
                addVA617A_V();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addVA617A_S();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
        }
    }

    /**
     * Suck channel with the hot mode flag and no strength slider; otherwise the same structure as
     * the other suck builders.
     */
    private void addSXM07A_S(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        autoV2SettingBean.setShowHotMode(true);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));

        if(isCustomMode){
            autoV2ModeView_S = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }else{
            autoV2ModeView_S = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }
    }

    /**
     * Vibrate channel whose random mode flag is set only in the auto branch.
     */
    private void addSXM07A_V(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));

        if(isCustomMode){
            autoV2ModeView_V = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }else{
            // Set on the bean before the view is constructed, so the auto view receives it; the
            // custom branch never sets it.
            autoV2SettingBean.setOpenModeRandom(true);
            autoV2ModeView_V = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }
    }

    /**
     * Minimal suck channel: only the mode type and the mode bean list are set, with no display
     * flags.
     */
    private void addZX257A_S(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(5));
        if(isCustomMode){
            autoV2ModeView_S = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }else{
            autoV2ModeView_S = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }
    }

    /**
     * Vibrate channel with a strength maximum of 10, the slider and seek hint. Random mode is
     * enabled only for the auto view class.
     */
    private void addZX257A_V(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        autoV2SettingBean.setStrongMax(10);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
        autoV2SettingBean.setShowStrongSlider(true);
        autoV2SettingBean.setShowSeekHint(true);
        if(isCustomMode){
            autoV2ModeView_V = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }else{
            autoV2SettingBean.setOpenModeRandom(true);
            autoV2ModeView_V = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }
    }

    /**
     * Vibrate channel with a strength maximum of 5 and the slider, but no seek hint. Random mode
     * is enabled only for the auto view class.
     */
    private void addHC352A_V(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        autoV2SettingBean.setStrongMax(5);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
        autoV2SettingBean.setShowStrongSlider(true);
        if(isCustomMode){
            autoV2ModeView_V = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }else{
            autoV2SettingBean.setOpenModeRandom(true);
            autoV2ModeView_V = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }
    }

    /**
     * Suck channel with a strength maximum of 5 and the total seek hint flag instead of the
     * per-mode seek hint used by other builders.
     */
    private void addHC352A_S(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        autoV2SettingBean.setShowStrongSlider(true);
        autoV2SettingBean.setStrongMax(5);
        autoV2SettingBean.setShowTotalSeekHint(true);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(5));
        if(isCustomMode){
            autoV2ModeView_S = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }else{
            autoV2ModeView_S = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }
    }

    /**
     * Minimal suck channel with only the mode type and the mode bean list set.
     */
    private void addSP570A_S(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
        if(isCustomMode){
            autoV2ModeView_S = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }else{
            autoV2ModeView_S = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_S);
        }
    }

    /**
     * Appends two views: the vibrate channel into _V and then a stretch channel into _T. It is the
     * only place _T is assigned. Callers that remove _V for this product also remove _T, so a
     * later call here does not leave an earlier stretch view orphaned in the layout.
     */
    private void addSP570A_V(){
        AutoV2SettingBean autoV2SettingBean = new AutoV2SettingBean();
        autoV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
        autoV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
        autoV2SettingBean.setShowStrongSlider(true);
        autoV2SettingBean.setShowSeekHint(true);
        if(isCustomMode){
            autoV2ModeView_V = new CustomV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }else{
            autoV2SettingBean.setOpenModeRandom(true);
            autoV2ModeView_V = new AutoV2ModeView(getContext(),autoV2SettingBean);
            addView(autoV2ModeView_V);
        }
        // A separate settings bean, because the stretch view needs its own mode type and bean
        // list. Reusing the vibrate bean would change the settings already handed to the vibrate
        // view.
        AutoV2SettingBean autoV2SettingBean1 = new AutoV2SettingBean();
        autoV2SettingBean1.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
        autoV2SettingBean1.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
        if(isCustomMode){
            autoV2ModeView_T = new CustomV2ModeView(getContext(),autoV2SettingBean1);
            addView(autoV2ModeView_T);
        }else{
            autoV2ModeView_T = new AutoV2ModeView(getContext(),autoV2SettingBean1);
            addView(autoV2ModeView_T);
        }
    }

    /**
     * Same pattern as refreshBeYourLover across eight product types. The primary channel is added,
     * then the companion channel if the connection reports a V2 link, then an empty byte array is
     * queued whenever BLE is connected. Any product type without a case leaves the layout
     * unchanged.
     */
    private void refreshSVAKOM(SVAKOMProductType svakomProductType){
        switch (svakomProductType) {
            case SXM07A_S:
                addSXM07A_S();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addSXM07A_V();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case SXM07A_V:
                addSXM07A_V();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addSXM07A_S();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;

            case ZX257A_V:
                addZX257A_V();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addZX257A_S();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case ZX257A_S:
                addZX257A_S();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addZX257A_V();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case HC352A_V:
                addHC352A_V();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addHC352A_S();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case HC352A_S:
                addHC352A_S();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addHC352A_V();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case SP570A_S:
                addSP570A_S();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        // For this product the companion builder adds both the vibrate and the
                        // stretch views, so a connected V2 link yields three stacked views.
                        addSP570A_V();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
            case SP570A_V:
                addSP570A_V();
                if(bleManager.isBleConnected()){
                    if(bleManager.currConnectBean.isV2_Connect()){
                        addSP570A_S();
                    }
                    bleManager.addSendDataArrayList(new byte[]{});
                }
                break;
        }
    }

    /**
     * Only reacts to room join events in remote mode, and only after at least one sub-connect
     * frame has been cached. The resend is posted 500 ms later on the main looper. The lambda
     * reads cacheSendByte when it runs, not when it is posted, so a frame cached within that delay
     * is the one sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(SocketEventBus bus) {
        if (bus.getEvent() == SocketEvent.SocketEvent_RoomNumJoin) {
            if (BaseApplication.isRemoteMode) {
                if (cacheSendByte != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(cacheSendByte), true ),500);
                }
            }
        }
    }

    /**
     * Mirrors the sub-connect handler for frames arriving from the remote side. The frame must be
     * 7 bytes long and start with 0x55 then 0x02. The product comes from RemoteManager's product
     * index rather than the local connection, and only the companion channel is added or removed;
     * the primary view is never touched here. Example: with the index mapping to a suck type and
     * byte 5 equal to 0x01, a null _V gets a vibrate view appended. Any other value removes _V if
     * present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(RemoteData bus) {
        byte[] bytes = bus.getBytes();
        // Masking with 0xFF compares each byte as an unsigned value from 0 to 255 instead of as a
        // signed Java byte.
        if (bytes.length == 7&&(bytes[0]&0xFF) ==0x55&&((bytes[1]&0xFF) ==0x02)) {
            final RemoteManager instance = RemoteManager.getInstance();
            if(BaseApplication.isSvakomMode) {
                // The index is looked up by enum ordinal, so reordering the enum constants changes
                // which product a given index selects. Only the upper bound is checked before the
                // array access.
                if (instance.getProduct() < SVAKOMProductType.values().length) {
                    SVAKOMProductType remoteType =  SVAKOMProductType.values()[instance.getProduct()];
                    if(remoteType==SVAKOMProductType.SXM07A_S){//除去震动，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_V==null){
                                addSXM07A_V();
                            }
                        }else{
                            if(autoV2ModeView_V!=null){
                                // removeViewInLayout does not trigger a layout pass by itself,
                                // hence the requestLayout call. Nulling the field lets a later
                                // 0x01 frame add a fresh view.
                                removeViewInLayout(autoV2ModeView_V);
                                requestLayout();
                                autoV2ModeView_V = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.SXM07A_V){//除去吸，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_S==null){//如果吮=null
                                addSXM07A_S();
                            }
                        }else{
                            if(autoV2ModeView_S!=null){
                                removeViewInLayout(autoV2ModeView_S);
                                requestLayout();
                                autoV2ModeView_S = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.ZX257A_S){//除去震动，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_V==null){
                                addZX257A_V();
                            }
                        }else{
                            if(autoV2ModeView_V!=null){
                                removeViewInLayout(autoV2ModeView_V);
                                requestLayout();
                                autoV2ModeView_V = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.ZX257A_V){//除去吸，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_S==null){//如果吮=null
                                addZX257A_S();
                            }
                        }else{
                            if(autoV2ModeView_S!=null){
                                removeViewInLayout(autoV2ModeView_S);
                                requestLayout();
                                autoV2ModeView_S = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.HC352A_S){//除去震动，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_V==null){
                                addHC352A_V();
                            }
                        }else{
                            if(autoV2ModeView_V!=null){
                                removeViewInLayout(autoV2ModeView_V);
                                requestLayout();
                                autoV2ModeView_V = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.HC352A_V){//除去吸，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_S==null){//如果吮=null
                                addHC352A_S();
                            }
                        }else{
                            if(autoV2ModeView_S!=null){
                                removeViewInLayout(autoV2ModeView_S);
                                requestLayout();
                                autoV2ModeView_S = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.SP570A_S){//除去震动，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_V==null){
                                addSP570A_V();
                            }
                        }else{
                            if(autoV2ModeView_V!=null){
                                removeViewInLayout(autoV2ModeView_V);
                                requestLayout();
                                autoV2ModeView_V = null;
                            }
                            // The stretch view was added together with the vibrate view, so it is
                            // removed with it. Otherwise a re-add would overwrite _T and leave the
                            // old stretch view in the layout.
                            if(autoV2ModeView_T!=null){
                                removeViewInLayout(autoV2ModeView_T);
                                requestLayout();
                                autoV2ModeView_T = null;
                            }
                        }
                    }else if(remoteType==SVAKOMProductType.SP570A_V){//除去吸，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_S==null){//如果吮=null
                                addSP570A_S();
                            }
                        }else{
                            if(autoV2ModeView_S!=null){
                                removeViewInLayout(autoV2ModeView_S);
                                requestLayout();
                                autoV2ModeView_S = null;
                            }
                        }
                    }
                }
            }else {
                // The second enum family is chosen whenever the mode flag above is false. Only its
                // two listed types change the layout.
                if (instance.getProduct() < BeYourLoverProductType.values().length) {
                    BeYourLoverProductType remoteType =  BeYourLoverProductType.values()[instance.getProduct()];
                    if(remoteType==BeYourLoverProductType.VA617A_S){//除去震动，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_V==null){
                                addVA617A_V();
                            }
                        }else{
                            if(autoV2ModeView_V!=null){
                                removeViewInLayout(autoV2ModeView_V);
                                requestLayout();
                                autoV2ModeView_V = null;
                            }
                        }
                    }else if(remoteType==BeYourLoverProductType.VA617A_V){//除去吸，切换
                        if(bytes[5] == 0x01){
                            if(autoV2ModeView_S==null){//如果吮=null
                                addVA617A_S();
                            }
                        }else{
                            if(autoV2ModeView_S!=null){
                                removeViewInLayout(autoV2ModeView_S);
                                requestLayout();
                                autoV2ModeView_S = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * On connect, all three channel views are cleared and their fields nulled. The GIF display is
     * hidden, and the stack is rebuilt from the product type of the current connection. The enum
     * family is chosen here by two other application flags, not by the flag the frame handlers
     * test. On a sub-connect change carrying a valid frame, the primary view is restored if
     * missing and the companion is added or removed by byte 5. The frame is then forwarded to the
     * remote room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busMessageEventBus(BleStateEventBean eventBean) {
        if (eventBean.getMsgBus() == BleStateEnum.BleEvent_Connected) {
            if(autoV2ModeView_V!=null){
                removeViewInLayout(autoV2ModeView_V);
                requestLayout();
                autoV2ModeView_V = null;
            }
            if(autoV2ModeView_S!=null){
                removeViewInLayout(autoV2ModeView_S);
                requestLayout();
                autoV2ModeView_S = null;
            }
            if(autoV2ModeView_T!=null){
                removeViewInLayout(autoV2ModeView_T);
                requestLayout();
                autoV2ModeView_T = null;
            }
            // The hidden GIF state is sent before the rebuild, so the rebuilt views start with the
            // GIF already hidden.
            AutoGifBean.sendAutoV2GifBean(AutoGifBean.GifModeType.GIF_MODE_HIDDEN,"",false);
            // The rebuild relies on the fields nulled above, because the add methods called by the
            // refresh methods do not remove earlier views.
            if (!BaseApplication.isBeYourLoverMode && !BaseApplication.isLiWuMaoMode){
                refreshSVAKOM(bleManager.currConnectBean.getSvakomProductType());
            }else {
                refreshBeYourLover(bleManager.currConnectBean.getBeYourLoverProductType());

            }
        }else if(eventBean.getMsgBus()==BleStateEnum.BleEvent_SubConnectChange){//是否连接了副连接，与检测视图变化的关系
            // The null check guards the length test; frames that fail the length or header test
            // are neither applied nor forwarded.
            final byte[] receiveByte = eventBean.getReceiveByte();
            if(receiveByte!=null&&receiveByte.length==7&&(receiveByte[0]&0xFF)==0x55&&((receiveByte[1]&0xFF)==0x02)){
                if(BaseApplication.isSvakomMode){
                    SVAKOMProductType svakomProductType = bleManager.currConnectBean.getSvakomProductType();
                    switch (svakomProductType){
                        case SXM07A_S:
                            // addView appends, so a primary view re-added here lands below any
                            // companion view already shown, for example one left after a remote
                            // frame removed the primary.
                            if(autoV2ModeView_S==null){//如果吮=null
                                addSXM07A_S();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_V==null){
                                    addSXM07A_V();
                                }
                            } else {
                                if(autoV2ModeView_V!=null){
                                    removeViewInLayout(autoV2ModeView_V);
                                    requestLayout();
                                    autoV2ModeView_V = null;
                                }
                            }
                            break;
                        case SXM07A_V:
                            if(autoV2ModeView_V==null){//如果震动=null
                                addSXM07A_V();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_S==null){//如果吮=null
                                    addSXM07A_S();
                                }
                            } else {
                                if(autoV2ModeView_S!=null){
                                    removeViewInLayout(autoV2ModeView_S);
                                    requestLayout();
                                    autoV2ModeView_S = null;
                                }
                            }
                            break;
                        case ZX257A_S:
                            if(autoV2ModeView_S==null){//如果吮=null
                                addZX257A_S();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_V==null){
                                    addZX257A_V();
                                }
                            } else {
                                if(autoV2ModeView_V!=null){
                                    removeViewInLayout(autoV2ModeView_V);
                                    requestLayout();
                                    autoV2ModeView_V = null;
                                }
                            }
                            break;
                        case ZX257A_V:
                            if(autoV2ModeView_V==null){//如果震动=null
                                addZX257A_V();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_S==null){//如果吮=null
                                    addZX257A_S();
                                }
                            } else {
                                if(autoV2ModeView_S!=null){
                                    removeViewInLayout(autoV2ModeView_S);
                                    requestLayout();
                                    autoV2ModeView_S = null;
                                }
                            }
                            break;
                        case HC352A_V:
                            if(autoV2ModeView_V==null){//如果震动=null
                                addHC352A_V();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_S==null){//如果吮=null
                                    addHC352A_S();
                                }
                            } else {
                                if(autoV2ModeView_S!=null){
                                    removeViewInLayout(autoV2ModeView_S);
                                    requestLayout();
                                    autoV2ModeView_S = null;
                                }
                            }
                            break;
                        case HC352A_S:
                            if(autoV2ModeView_S==null){//如果吮=null
                                addHC352A_S();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_V==null){
                                    addHC352A_V();
                                }
                            } else {
                                if(autoV2ModeView_V!=null){
                                    removeViewInLayout(autoV2ModeView_V);
                                    requestLayout();
                                    autoV2ModeView_V = null;
                                }
                            }
                            break;
                        case SP570A_S:
                            if(autoV2ModeView_S==null){//如果吮=null
                                addSP570A_S();
                            }
                            if (receiveByte[5] == 0x01) {//震动
                                if(autoV2ModeView_V==null){
                                    addSP570A_V();
                                }
                            } else {
                                if(autoV2ModeView_V!=null){
                                    removeViewInLayout(autoV2ModeView_V);
                                    requestLayout();
                                    autoV2ModeView_V = null;
                                }
                                if(autoV2ModeView_T!=null){
                                    removeViewInLayout(autoV2ModeView_T);
                                    requestLayout();
                                    autoV2ModeView_T = null;
                                }
                            }
                            break;
                        case SP570A_V:
                            if(autoV2ModeView_V==null){//如果震动=null
                                addSP570A_V();
                            }
                            if (receiveByte[5] == 0x01) {//吮
                                if(autoV2ModeView_S==null){//如果吮=null
                                    addSP570A_S();
                                }
                            } else {
                                if(autoV2ModeView_S!=null){
                                    removeViewInLayout(autoV2ModeView_S);
                                    requestLayout();
                                    autoV2ModeView_S = null;
                                }
                            }
                            break;
                    }
                }else {
                    BeYourLoverProductType beyourProductType = bleManager.currConnectBean.getBeYourLoverProductType();
                    switch (beyourProductType){
                        case VA617A_S:
                            if(autoV2ModeView_S==null){//如果吮=null
                                addVA617A_S();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_V==null){
                                    addVA617A_V();
                                }
                            } else {
                                if(autoV2ModeView_V!=null){
                                    removeViewInLayout(autoV2ModeView_V);
                                    requestLayout();
                                    autoV2ModeView_V = null;
                                }
                            }
                            break;
                        case VA617A_V:
                            if(autoV2ModeView_V==null){//如果震动=null
                                addVA617A_V();
                            }
                            if (receiveByte[5] == 0x01) {
                                if(autoV2ModeView_S==null){//如果吮=null
                                    addVA617A_S();
                                }
                            } else {
                                if(autoV2ModeView_S!=null){
                                    removeViewInLayout(autoV2ModeView_S);
                                    requestLayout();
                                    autoV2ModeView_S = null;
                                }
                            }
                            break;
                    }
                }
                // The frame is forwarded and cached only in remote mode and only after the header
                // check passed. The cache keeps the same array instance that the event returned.
                if (BaseApplication.isRemoteMode) {
                    RemoteManager.getInstance().sendDataToRoom(ByteToString.getRemoteStr(receiveByte),true);
                    cacheSendByte = receiveByte;
                }
            }
        }
    }

    /**
     * EventBus.register throws if the subscriber is already registered, hence the check. The
     * handlers only receive events while the view is attached, so state changes posted before
     * attachment are not applied.
     */
    @Override
    protected void onAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    /**
     * Unregisters on detach so a detached layout stops mutating its children. The check keeps this
     * paired with the guarded register call above.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
