/*
 * Builds the mode-selection page for one product type by appending panels to a caller-supplied
 * LinearLayout. Two static overloads each switch on a different product-type enum. For most types
 * the code configures one or more new AutoV2SettingBean objects (mode type, mode list from
 * AutoV2ModeTools, slider, hints, columns, light and heat options) and wraps each in a
 * CustomV2ModeView when isCustom is true, or an AutoV2ModeView otherwise. Other types hand the
 * flag to a dedicated view class instead. Children are appended in creation order, which sets
 * their on-screen order, and some branches read the BleManager singleton and static
 * BaseApplication flags to add heat, light or extra views.
 */
package com.garnetec.base_library.auto.modes.view_tools;

import android.content.Context;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.alexneo.AlexNeoModeView;
import com.garnetec.base_library.auto.modes.electric.ElectricModeView;
import com.garnetec.base_library.auto.modes.heat.HeatView;
import com.garnetec.base_library.auto.modes.s70b.S70BModeView;
import com.garnetec.base_library.auto.modes.s70b.S70BVibrateView;
import com.garnetec.base_library.auto.modes.sa296a.SA296AModeView;
import com.garnetec.base_library.auto.modes.samneo2.ExtendedView;
import com.garnetec.base_library.auto.modes.suck.SuckModeView;
import com.garnetec.base_library.auto.modes.suck.SuckVibrateView;
import com.garnetec.base_library.auto.modes.tl278b.TL278BOrderingLayout;
import com.garnetec.base_library.auto.v2.AutoV2ModeView;
import com.garnetec.base_library.auto.v2.OrderingV2Layout;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingBean;
import com.garnetec.base_library.auto.v2.bean.AutoV2SettingType;
import com.garnetec.base_library.auto.v2.tools.AutoV2ModeTools;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.BeYourLoverProductType;
import com.garnetec.base_library.connect.bean.ProductVerEnum;
import com.garnetec.base_library.connect.bean.SVAKOMProductType;
import com.garnetec.base_library.connect.manager.BleManager;
import com.garnetec.base_library.custom.views.CustomV2ModeView;

/**
 * Holds only the two static builders and declares no fields, so each result depends on the
 * arguments, the BleManager singleton and the static flags read from BaseApplication. Both methods
 * construct and attach Android views, so the platform requires them to run on the thread that owns
 * the target layout's view hierarchy, normally the main thread.
 */
public class AutoV2ModeViewTools {

    /**
     * Appends panels for a product of the first enum to rootLayoutV2 and returns nothing. Existing
     * children are never removed, so a second call on the same layout stacks a second copy of
     * every panel, and a rebuild needs an emptied layout first. A null productType throws
     * NullPointerException at the switch, because Java switches on an enum through its ordinal. A
     * constant with no case of its own lands in default, which builds a single vibration panel.
     */
    public static void addModeViewToRootLayout(Context context,
                                               SVAKOMProductType productType,
                                               boolean isCustom,
                                               LinearLayout rootLayoutV2) {
        // Every case body ends in break, so no product runs into the next case's code. Some labels
        // are stacked on purpose so that several constants share one body. Within a case, the
        // order of addView calls is the top-to-bottom order of the panels, because a vertical
        // LinearLayout lays children out in insertion order. Reordering those calls therefore
        // reorders the page.
        switch (productType) {
            // Uses two dedicated classes instead of beans. The mode view is added only on the
            // automatic page. The vibrate view is always added and is given isCustom itself. The
            // custom page therefore ends up with one child and the automatic page with two, mode
            // view first.
            case S70B:
                if (!isCustom)
                    rootLayoutV2.addView(new S70BModeView(context));
                rootLayoutV2.addView(new S70BVibrateView(context, isCustom));
                break;
            // Builds a suck panel, then a vibration panel. On the automatic page it also builds an
            // ExtendedView that is handed references to both AutoV2ModeView instances, so that
            // view can reach the two panels after they are on screen.
            case SamNeo2:
                // Stays null on the custom page. Every dereference of extendedView below sits
                // inside an else branch that runs only when isCustom is false, so the null value
                // is never used.
                ExtendedView extendedView = null;
                if (!isCustom)
                    extendedView = new ExtendedView(context);
                // The suck bean gets a strength cap of 5, a total seek hint and three grid
                // columns. It uses the gif-based suck list helper, called with 5. Every setter
                // runs before the bean is passed to a view constructor, so the view sees the
                // finished configuration from the start.
                AutoV2SettingBean suckSetting = new AutoV2SettingBean();
                suckSetting.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckSetting.setShowTotalSeekHint(true);
                suckSetting.setShowStrongSlider(true);
                suckSetting.setGridNumColumns(3);
                suckSetting.setStrongMax(5);
                suckSetting.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
                if (isCustom) {
                    rootLayoutV2.addView(new CustomV2ModeView(context, suckSetting));
                } else {
                    // Kept in a local, rather than constructed inline inside addView, so the same
                    // instance can be handed to extendedView right after it joins the layout. The
                    // link is made before the vibration panel exists.
                    AutoV2ModeView suck = new AutoV2ModeView(context, suckSetting);
                    rootLayoutV2.addView(suck);
                    extendedView.setSamNeo2Suck(suck);
                }

                // Unlike the suck bean above, this one sets neither a strength cap nor a total
                // seek hint. Its list comes from getSuckVibrationBeans(), which takes no count.
                AutoV2SettingBean vibrationSetting = new AutoV2SettingBean();
                vibrationSetting.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationSetting.setShowStrongSlider(true);
                vibrationSetting.setGridNumColumns(3);
                vibrationSetting.setAutoV2ModeBeans(AutoV2ModeTools.getSuckVibrationBeans());
                if (isCustom) {
                    rootLayoutV2.addView(new CustomV2ModeView(context, vibrationSetting));
                } else {
                    AutoV2ModeView view = new AutoV2ModeView(context, vibrationSetting);
                    rootLayoutV2.addView(view);
                    // Both panels are linked into extendedView before extendedView is itself
                    // considered for the layout. Whenever it is attached, it therefore already
                    // refers to the suck and vibration views.
                    extendedView.setSamNeo2Vibrate(view);

                    // The static login-remote flag is read once, at build time. When it is set,
                    // extendedView is built and linked but never attached, so the page ends at the
                    // vibration panel. When it is clear, extendedView becomes the third and last
                    // child. Changing the flag later does not add or remove the view until the
                    // page is built again.
                    if (!BaseApplication.isLoginRemoteMode)
                        rootLayoutV2.addView(extendedView);
                }
                break;
            // Hands the whole page to TL278BOrderingLayout and passes isCustom through; no bean is
            // built in this method. The second overload maps its own TL278B constant to the same
            // class in the same way.
            case TL278B:
                rootLayoutV2.addView(new TL278BOrderingLayout(context, isCustom));
                break;
            // Adds two dedicated views, suck above vibrate, each receiving isCustom. Only this
            // overload switches on the vibrate view's seek hint. The SUCK case of the other
            // overload adds the same two classes without that call.
            case SUCK:
                SuckModeView suckModeView = new SuckModeView(context, isCustom);
                rootLayoutV2.addView(suckModeView);
                SuckVibrateView suckVibrateView = new SuckVibrateView(context, isCustom);
                // Runs after construction but before addView, so the hint setting is already in
                // place when the view is attached.
                suckVibrateView.setShowSeekHint(true);
                rootLayoutV2.addView(suckVibrateView);
                break;
            // A single vibration panel in three columns. Its title is resolved through
            // StringUtils.getString from a string resource id, its list comes from the helper
            // called with 5, and it is marked PRODUCT_VER_1_0.
            case HANNES_NEO:
                AutoV2SettingBean oneBean = new AutoV2SettingBean();
                oneBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                oneBean.setGridNumColumns(3);
                oneBean.setModeTitleStr(StringUtils.getString(R.string.jdms));
                oneBean.setAutoV2ModeBeans(AutoV2ModeTools.getAlexNeoModeBeans(5));
                oneBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, oneBean);
                    // Both branches call setDefaultStrong(10) on the view after construction and
                    // before addView. The custom and automatic pages therefore start from the same
                    // default strength.
                    customModeView.setDefaultStrong(10);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, oneBean);
                    autoModeView.setDefaultStrong(10);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Unlike the two neighbouring bean-based cases that reuse the same list helper, this
            // case hands the page to a dedicated view class and passes isCustom through.
            case ALEX_NEO:
                rootLayoutV2.addView(new AlexNeoModeView(context, isCustom));
                break;
            // Follows the same pattern as the bean case two above but differs in four ways: the
            // list helper is called with 7 instead of 5, no grid column count is set, the title
            // uses a different string resource, and the default strength is 5 instead of 10.
            case ALEX_NEO_2:
                AutoV2SettingBean settingBean = new AutoV2SettingBean();
                settingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                settingBean.setModeTitleStr(StringUtils.getString(R.string.ssms));
                settingBean.setAutoV2ModeBeans(AutoV2ModeTools.getAlexNeoModeBeans(7));
                settingBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBean);
                    customModeView.setDefaultStrong(5);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBean);
                    autoModeView.setDefaultStrong(5);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Suck panel first, then vibration panel, on both pages, with no connection check. The
            // suck list comes from getHA252ASuckModeBeans(10) and the vibration list from
            // getSuckVibrationBeans(). Only the vibration bean turns on the strength slider.
            case ZWSUCK:
                AutoV2SettingBean suckV2SettingBean = new AutoV2SettingBean();
                suckV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckV2SettingBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckV2SettingBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckV2SettingBean);
                    rootLayoutV2.addView(autoModeView);
                }
                // Uses the same vibration list helper as the suck-plus-vibration case near the top
                // of the switch, but with an explicit PRODUCT_VER_1_0 and no seek hint.
                AutoV2SettingBean vibrationV2SettingBean = new AutoV2SettingBean();
                vibrationV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationV2SettingBean.setGridNumColumns(3);
                vibrationV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getSuckVibrationBeans());
                vibrationV2SettingBean.setShowStrongSlider(true);
                vibrationV2SettingBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationV2SettingBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationV2SettingBean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // One vibration panel over the fixed getSyf05ModeBeans() list in three columns, with a
            // titled header. The second overload's matching case adds a seek hint on the same
            // bean; this one does not.
            case SYF05A:
                AutoV2SettingBean vibrationV2SettingBeanSYF05A = new AutoV2SettingBean();
                vibrationV2SettingBeanSYF05A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationV2SettingBeanSYF05A.setGridNumColumns(3);
                vibrationV2SettingBeanSYF05A.setAutoV2ModeBeans(AutoV2ModeTools.getSyf05ModeBeans());
                vibrationV2SettingBeanSYF05A.setShowStrongSlider(true);
                vibrationV2SettingBeanSYF05A.setModeTitleStr(StringUtils.getString(R.string.sxms));
                vibrationV2SettingBeanSYF05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationV2SettingBeanSYF05A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationV2SettingBeanSYF05A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A suck panel from the gif list helper called with 3, in three columns. It is
            // followed by a vibration panel with 11 as the list argument, a strength slider and
            // random mode, both marked PRODUCT_VER_1_0.
            case TW05A:
                AutoV2SettingBean settingBeanTW05A = new AutoV2SettingBean();
                settingBeanTW05A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                settingBeanTW05A.setGridNumColumns(3);
                settingBeanTW05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                settingBeanTW05A.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(3));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBeanTW05A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBeanTW05A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanTW05A = new AutoV2SettingBean();
                vibrationBeanTW05A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanTW05A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanTW05A.setShowStrongSlider(true);
                vibrationBeanTW05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBeanTW05A.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanTW05A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanTW05A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single dual-vibration panel. The heat option is decided only for the automatic
            // page, and only from live connection state at the moment of the call. A device that
            // connects later does not change a page that is already built.
            case SC015A:
                AutoV2SettingBean scv2Bean = new AutoV2SettingBean();
                scv2Bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                scv2Bean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                scv2Bean.setShowSeekHint(true);
                scv2Bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                scv2Bean.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, scv2Bean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    BleManager bleManager = BleManager.getInstance();
                    // isBleConnected() runs first and && short-circuits, so currConnectBean is
                    // read only while a connection is reported. Heat turns on when the device name
                    // equals a fixed literal exactly, since contentEquals is case-sensitive, or
                    // when the connection bean reports hasHeat. For example, a connected device
                    // with hasHeat false and a name that differs only in letter case gets no heat
                    // option.
                    if (bleManager.isBleConnected() && (bleManager.currConnectBean.getDevice().getName().contentEquals("Chika") || bleManager.currConnectBean.hasHeat)) {
                        scv2Bean.setShowHotMode(true);
                    }
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, scv2Bean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Suck panel, then vibration panel. On the automatic page, the vibration bean gains
            // the heat option when a connected device reports hasHeat. This overload sets no seek
            // hint on that bean and has no alternate path that adds a separate HeatView; the
            // second overload's matching case has both.
            case ZW156:
                AutoV2SettingBean settingBean156 = new AutoV2SettingBean();
                settingBean156.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                settingBean156.setGridNumColumns(3);
                settingBean156.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                settingBean156.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBean156);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBean156);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean beanVibrate156 = new AutoV2SettingBean();
                beanVibrate156.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                beanVibrate156.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                beanVibrate156.setShowStrongSlider(true);
                beanVibrate156.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                beanVibrate156.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, beanVibrate156);
                    rootLayoutV2.addView(customModeView);
                } else {
                    // Declared inside this else block, so its scope ends with the block. It does
                    // not clash with the switch-level bleManager declared further down, because
                    // that declaration's scope begins only at its own line.
                    BleManager bleManager = BleManager.getInstance();
                    if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                        beanVibrate156.setShowHotMode(true);
                    }
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, beanVibrate156);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A vibration panel with a strength slider, title and random mode. On the automatic
            // page only, an SA296AModeView follows it.
            case SA296A:
                AutoV2SettingBean vibrationBean296A = new AutoV2SettingBean();
                vibrationBean296A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean296A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBean296A.setShowStrongSlider(true);
                vibrationBean296A.setModeTitleStr(StringUtils.getString(R.string.sxms));
                vibrationBean296A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBean296A.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean296A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean296A);
                    rootLayoutV2.addView(autoModeView);
                }
                // A separate test after the panel, rather than part of the else above. The extra
                // view is therefore appended after the vibration panel and always sits below it;
                // the custom page never gets it.
                if (!isCustom) {
                    SA296AModeView view = new SA296AModeView(context);
                    rootLayoutV2.addView(view);
                }
                break;
            // A flap panel from the no-argument getCA594BFlapModeBeans() in three columns, then a
            // vibration panel with slider, seek hint and random mode, both PRODUCT_VER_1_0. The
            // second overload's AU11 case builds the same two beans.
            case AU11:
                AutoV2SettingBean flapV2Bean = new AutoV2SettingBean();
                flapV2Bean.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapV2Bean.setGridNumColumns(3);
                flapV2Bean.setAutoV2ModeBeans(AutoV2ModeTools.getCA594BFlapModeBeans());
                flapV2Bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapV2Bean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapV2Bean);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationV2Bean = new AutoV2SettingBean();
                vibrationV2Bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationV2Bean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationV2Bean.setShowStrongSlider(true);
                vibrationV2Bean.setShowSeekHint(true);
                vibrationV2Bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationV2Bean.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationV2Bean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationV2Bean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Eight stacked labels share one body. Every variant goes to OrderingV2Layout, which
            // receives productType itself, so any difference between the _V and _S variants is
            // handled inside that class rather than in this method.
            case HC352A_V:
            case HC352A_S:
            case SP570A_V:
            case SP570A_S:
            case ZX257A_V:
            case ZX257A_S:
            case SXM07A_V:
            case SXM07A_S:
                rootLayoutV2.addView(new OrderingV2Layout(context, productType, isCustom));
                break;
            // Three panels in the order flap, suck, vibration. Only the flap view gets a default
            // strength. The suck and vibration views keep whatever default their own class
            // applies.
            case HA252A:
                AutoV2SettingBean flapBean = new AutoV2SettingBean();
                flapBean.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                flapBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252AFlapModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapBean);
                    // 0xff is 255 written in hex. It is passed on both pages; other cases pass 5
                    // or 10 to the same setter.
                    customModeView.setDefaultStrong(0xff);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapBean);
                    autoModeView.setDefaultStrong(0xff);
                    rootLayoutV2.addView(autoModeView);
                }
                // The suck list comes from the same helper, called with 10, that several other
                // suck panels use.
                AutoV2SettingBean suckBean = new AutoV2SettingBean();
                suckBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean);
                    rootLayoutV2.addView(autoModeView);
                }
                // The vibration list helper is called with 8 here, where most single-panel
                // vibration cases use 11. This bean enables the slider and random mode but no seek
                // hint.
                AutoV2SettingBean vibBean = new AutoV2SettingBean();
                vibBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));
                vibBean.setShowStrongSlider(true);
                vibBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibBean.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibBean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel that uses the two-argument setShowLightMode with
            // LIGHT_MODE_BRIGHTNESS, together with a seek hint, slider and random mode. No product
            // version is set on this bean.
            case S94P:
                AutoV2SettingBean settingBean94p = new AutoV2SettingBean();
                settingBean94p.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                settingBean94p.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_BRIGHTNESS);
                settingBean94p.setShowSeekHint(true);
                settingBean94p.setShowStrongSlider(true);
                settingBean94p.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                settingBean94p.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBean94p);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBean94p);
                    rootLayoutV2.addView(autoModeView);
                }

                break;
            // A dual-vibration panel whose light and heat options are both switched on
            // unconditionally, not derived from connection state. Every page for this product
            // shows them, connected or not.
            case SA373B:
                AutoV2SettingBean settingBean373b = new AutoV2SettingBean();
                settingBean373b.setShowLightMode(true);
                settingBean373b.setShowHotMode(true);
                settingBean373b.setShowSeekHint(true);
                settingBean373b.setShowStrongSlider(true);
                settingBean373b.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                settingBean373b.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBean373b);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBean373b);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Despite its variable name, the first bean is a vibration bean (AUTO_V_2_VIBRATE)
            // over getVibrationModeBeans(5), in three columns with light mode. The second panel is
            // a stretch bean with the strength capped at 5.
            case SA297A:
                AutoV2SettingBean suckBean297A = new AutoV2SettingBean();
                suckBean297A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                suckBean297A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(5));
                suckBean297A.setShowStrongSlider(true);
                suckBean297A.setShowTotalSeekHint(true);
                suckBean297A.setGridNumColumns(3);
                suckBean297A.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean297A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean297A);
                    rootLayoutV2.addView(autoModeView);
                }
                // Stretch list from getStretchModeBeans(5), three columns and a strength slider.
                // This panel is added after the vibration panel.
                AutoV2SettingBean shenBean297A = new AutoV2SettingBean();
                shenBean297A.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                shenBean297A.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                shenBean297A.setGridNumColumns(3);
                shenBean297A.setShowStrongSlider(true);
                shenBean297A.setStrongMax(5);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenBean297A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenBean297A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Suck panel capped at strength 3 with a total seek hint and three columns, over the
            // gif list helper called with 5. It is followed by a three-column vibration panel over
            // getSuckVibrationBeans() with light mode on.
            case HX126A:
                AutoV2SettingBean suckBean126A = new AutoV2SettingBean();
                suckBean126A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean126A.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
                suckBean126A.setShowTotalSeekHint(true);
                suckBean126A.setShowStrongSlider(true);
                suckBean126A.setStrongMax(3);
                suckBean126A.setGridNumColumns(3);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean126A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean126A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean126A = new AutoV2SettingBean();
                vibrationBean126A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean126A.setGridNumColumns(3);
                vibrationBean126A.setAutoV2ModeBeans(AutoV2ModeTools.getSuckVibrationBeans());
                vibrationBean126A.setShowStrongSlider(true);
                vibrationBean126A.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean126A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean126A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Suck panel capped at strength 10, over getHA252ASuckModeBeans(8), then a vibration
            // panel with random mode and a title resolved from a string resource.
            case HS141B:
                AutoV2SettingBean suckBean141B = new AutoV2SettingBean();
                suckBean141B.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean141B.setShowStrongSlider(true);
                suckBean141B.setStrongMax(10);
                suckBean141B.setShowTotalSeekHint(true);
                suckBean141B.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean141B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean141B);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean141B = new AutoV2SettingBean();
                vibrationBean141B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));
                vibrationBean141B.setOpenModeRandom(true);
                vibrationBean141B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean141B.setModeTitleStr(StringUtils.getString(R.string.shetian));
                vibrationBean141B.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean141B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean141B);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Three panels in the order vibration, stretch, suck. The vibration panel always
            // offers heat. The stretch and suck beans set only a mode type and a list, so they
            // show no slider or hint options.
            case SA251B:
                AutoV2SettingBean vibrationBean251B = new AutoV2SettingBean();
                vibrationBean251B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean251B.setShowSeekHint(true);
                vibrationBean251B.setShowStrongSlider(true);
                vibrationBean251B.setShowHotMode(true);
                vibrationBean251B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean251B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean251B);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean shenBean251B = new AutoV2SettingBean();
                shenBean251B.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                shenBean251B.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenBean251B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenBean251B);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean suckBean251B = new AutoV2SettingBean();
                suckBean251B.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean251B.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean251B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean251B);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single suck panel with slider and seek hint. The _S and _V constants of this model
            // are separate cases, each with one panel, unlike the stacked ordering labels above
            // that share OrderingV2Layout.
            case SX176A_S:
                AutoV2SettingBean suckBean176A = new AutoV2SettingBean();
                suckBean176A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                suckBean176A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean176A.setShowStrongSlider(true);
                suckBean176A.setShowSeekHint(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean176A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean176A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel over getVibrationModeBeans(6) in three columns, with seek
            // hint and slider. It is the counterpart of the suck-only case just above.
            case SX176A_V:
                AutoV2SettingBean vibrationBean176A = new AutoV2SettingBean();
                vibrationBean176A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean176A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(6));
                vibrationBean176A.setShowSeekHint(true);
                vibrationBean176A.setShowStrongSlider(true);
                vibrationBean176A.setGridNumColumns(3);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean176A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean176A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Both constants share this body. One vibration panel over the list helper called with
            // 11, with slider, random mode, seek hint and an always-on heat option.
            case SC511A:
            case SC511B:
                AutoV2SettingBean modeBeanSC511 = new AutoV2SettingBean();
                modeBeanSC511.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                modeBeanSC511.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                modeBeanSC511.setShowStrongSlider(true);
                modeBeanSC511.setOpenModeRandom(true);
                modeBeanSC511.setShowSeekHint(true);
                modeBeanSC511.setShowHotMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBeanSC511);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBeanSC511);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Same vibration settings as the shared case above, minus the heat option.
            case STN01A:
                AutoV2SettingBean settingBeanSTN01A = new AutoV2SettingBean();
                settingBeanSTN01A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                settingBeanSTN01A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                settingBeanSTN01A.setShowStrongSlider(true);
                settingBeanSTN01A.setOpenModeRandom(true);
                settingBeanSTN01A.setShowSeekHint(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBeanSTN01A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBeanSTN01A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Same as the case above, plus light mode.
            case SA299C:
                AutoV2SettingBean settingBeanV299C = new AutoV2SettingBean();
                settingBeanV299C.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                settingBeanV299C.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                settingBeanV299C.setShowStrongSlider(true);
                settingBeanV299C.setOpenModeRandom(true);
                settingBeanV299C.setShowSeekHint(true);
                settingBeanV299C.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBeanV299C);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBeanV299C);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Same as the case above, except that the list helper is called with 10 instead of 11.
            case ST418A:
                AutoV2SettingBean settingBeanST418A = new AutoV2SettingBean();
                settingBeanST418A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                settingBeanST418A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                settingBeanST418A.setShowStrongSlider(true);
                settingBeanST418A.setOpenModeRandom(true);
                settingBeanST418A.setShowSeekHint(true);
                settingBeanST418A.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBeanST418A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBeanST418A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Suck panel capped at 5 with a total seek hint, over getHA252ASuckModeBeans(8). It is
            // followed by a vibration panel with random mode over the list helper called with 11.
            case SX626A:
                AutoV2SettingBean suckBean626A = new AutoV2SettingBean();
                suckBean626A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
                suckBean626A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean626A.setShowTotalSeekHint(true);
                suckBean626A.setStrongMax(5);
                suckBean626A.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean626A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean626A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean = new AutoV2SettingBean();
                vibrationBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBean.setShowStrongSlider(true);
                vibrationBean.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Same suck panel as the case above. The vibration panel differs: its list argument is
            // 8, and heat and light are both shown unconditionally.
            case SX571A:
                AutoV2SettingBean suckBeanV571A = new AutoV2SettingBean();
                suckBeanV571A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
                suckBeanV571A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanV571A.setShowTotalSeekHint(true);
                suckBeanV571A.setStrongMax(5);
                suckBeanV571A.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanV571A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanV571A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanV571A = new AutoV2SettingBean();
                vibrationBeanV571A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanV571A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));
                vibrationBeanV571A.setShowStrongSlider(true);
                vibrationBeanV571A.setShowHotMode(true);
                vibrationBeanV571A.setOpenModeRandom(true);
                vibrationBeanV571A.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanV571A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanV571A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel with seek hint and slider. It sets no random mode, no
            // product version and no extra options.
            case SCB02P:
                AutoV2SettingBean vibrationBeanSCB02P = new AutoV2SettingBean();
                vibrationBeanSCB02P.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSCB02P.setShowSeekHint(true);
                vibrationBeanSCB02P.setShowStrongSlider(true);
                vibrationBeanSCB02P.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSCB02P);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSCB02P);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // The same three panels and list arguments as the flap-suck-vibration case earlier,
            // but without product versions and without a default strength on the flap view. The
            // vibration panel shows a seek hint instead of random mode.
            case HA252AV2:
                AutoV2SettingBean flapBeanAM = new AutoV2SettingBean();
                flapBeanAM.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapBeanAM.setAutoV2ModeBeans(AutoV2ModeTools.getHA252AFlapModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapBeanAM);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapBeanAM);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean suckBeanAM = new AutoV2SettingBean();
                suckBeanAM.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanAM.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanAM);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanAM);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibBeanAM = new AutoV2SettingBean();
                vibBeanAM.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibBeanAM.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));
                vibBeanAM.setShowStrongSlider(true);
                vibBeanAM.setShowSeekHint(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibBeanAM);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibBeanAM);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Stretch panel, then vibration panel, both PRODUCT_VER_1_0. The stretch list depends
            // on the connected product code, and both branches give the stretch view a default
            // strength of 0xff.
            case SP05A:
                // The bleManager local declared a few lines below is declared directly in the
                // switch block, not inside braces, so its scope runs to the end of the switch.
                // Later cases cannot reuse that name for a new variable, and jumping straight to a
                // later label skips its initialisation.
                AutoV2SettingBean stretchBean = new AutoV2SettingBean();
                stretchBean.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                stretchBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                //默认是8档的
                BleManager bleManager = BleManager.getInstance();
                // This test checks currConnectBean for null rather than calling isBleConnected().
                // Product code 250 selects getStretchModeBeans(5); any other code, or no connection
                // bean at all, gets getStretchModeBeans(8).
                if (bleManager.currConnectBean != null) {
                    if (bleManager.currConnectBean.getProductCode() == 250) {
                        stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                    } else {
                        stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
                    }
                } else {
                    stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
                }

                // setDefaultStrong is called between construction and addView on both pages, so
                // the stretch view starts from the same default whichever view class is used.
                if (isCustom) {
                    CustomV2ModeView customV2ModeView = new CustomV2ModeView(context, stretchBean);
                    customV2ModeView.setDefaultStrong(0xff);
                    rootLayoutV2.addView(customV2ModeView);
                } else {
                    AutoV2ModeView autoV2ModeView = new AutoV2ModeView(context, stretchBean);
                    autoV2ModeView.setDefaultStrong(0xff);
                    rootLayoutV2.addView(autoV2ModeView);
                }
                AutoV2SettingBean vibBeanSP05A = new AutoV2SettingBean();
                vibBeanSP05A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibBeanSP05A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibBeanSP05A.setShowStrongSlider(true);
                vibBeanSP05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibBeanSP05A.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibBeanSP05A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    // Named ble because bleManager, declared earlier in this case at switch-block
                    // scope, is still in scope here. Java forbids redeclaring a local under a name
                    // that is already in scope.
                    BleManager ble = BleManager.getInstance();
                    if (ble.currConnectBean != null && ble.currConnectBean.getDevice().getName().equalsIgnoreCase("Ava Neo")) {
                        stretchBean.setShowLightMode(true);
                    }
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibBeanSP05A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single stretch panel over getStretchModeBeans(7), with light mode, seek hint and
            // slider, and the strength capped at 5.
            case S70BV2:
                AutoV2SettingBean modeBeanAM = new AutoV2SettingBean();
                modeBeanAM.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                modeBeanAM.setShowLightMode(true);
                modeBeanAM.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(7));
                modeBeanAM.setShowSeekHint(true);
                modeBeanAM.setShowStrongSlider(true);
                modeBeanAM.setStrongMax(5);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBeanAM);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBeanAM);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel with light, heat, seek hint, slider and random mode all
            // switched on unconditionally, over the list helper called with 11.
            case SA512A:
                AutoV2SettingBean modeBeanA = new AutoV2SettingBean();
                modeBeanA.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                modeBeanA.setShowLightMode(true);
                modeBeanA.setShowHotMode(true);
                modeBeanA.setShowSeekHint(true);
                modeBeanA.setShowStrongSlider(true);
                modeBeanA.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                modeBeanA.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBeanA);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBeanA);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Three panels in the order vibration, stretch, suck. Each has its strength capped at
            // 3 and three grid columns. Only the vibration bean adds a total seek hint and light
            // mode.
            case SX618A:
                AutoV2SettingBean vibrationSX618A = new AutoV2SettingBean();
                vibrationSX618A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationSX618A.setGridNumColumns(3);
                vibrationSX618A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(5));
                vibrationSX618A.setShowStrongSlider(true);
                vibrationSX618A.setShowTotalSeekHint(true);
                vibrationSX618A.setStrongMax(3);
                vibrationSX618A.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationSX618A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationSX618A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean shenSX618A = new AutoV2SettingBean();
                shenSX618A.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                shenSX618A.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                shenSX618A.setShowStrongSlider(true);
                shenSX618A.setGridNumColumns(3);
                shenSX618A.setStrongMax(3);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenSX618A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenSX618A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean suckSX618A = new AutoV2SettingBean();
                suckSX618A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckSX618A.setStrongMax(3);
                suckSX618A.setGridNumColumns(3);
                suckSX618A.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
                suckSX618A.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckSX618A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckSX618A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // setShowLightMode is called twice on this bean, first with the one-argument form and
            // later with LIGHT_MODE_COLOR. The two-argument call comes last, before the bean
            // reaches the view. Heat and seek hint are also on, for a dual-vibration panel.
            case SPM03EV2:
                AutoV2SettingBean abeanSPM03E = new AutoV2SettingBean();
                abeanSPM03E.setShowLightMode(true);
                abeanSPM03E.setShowHotMode(true);
                abeanSPM03E.setShowSeekHint(true);
                abeanSPM03E.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_COLOR);
                abeanSPM03E.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                abeanSPM03E.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                abeanSPM03E.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, abeanSPM03E);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, abeanSPM03E);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single stretch panel over getStretchModeBeans(8) in three columns, capped at 5,
            // with seek hint and light mode.
            case S63G:
                AutoV2SettingBean modeBean = new AutoV2SettingBean();
                modeBean.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                modeBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
                modeBean.setShowStrongSlider(true);
                modeBean.setStrongMax(5);
                modeBean.setGridNumColumns(3);
                modeBean.setShowSeekHint(true);
                modeBean.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A flap panel over a no-argument flap list helper, capped at 5 with a total seek hint
            // and three columns. It is followed by a dual-vibration panel with brightness light
            // mode and the list helper called with 10.
            case SG574A:
                AutoV2SettingBean flapModeBeanSG574A = new AutoV2SettingBean();
                flapModeBeanSG574A.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapModeBeanSG574A.setAutoV2ModeBeans(AutoV2ModeTools.getIKerNeoFlapModeBeans());
                flapModeBeanSG574A.setStrongMax(5);
                flapModeBeanSG574A.setShowStrongSlider(true);
                flapModeBeanSG574A.setShowTotalSeekHint(true);
                flapModeBeanSG574A.setGridNumColumns(3);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapModeBeanSG574A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapModeBeanSG574A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationModeBeanSG574A = new AutoV2SettingBean();
                vibrationModeBeanSG574A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                vibrationModeBeanSG574A.setShowStrongSlider(true);
                vibrationModeBeanSG574A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                vibrationModeBeanSG574A.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_BRIGHTNESS);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationModeBeanSG574A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationModeBeanSG574A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A stretch panel in four grid columns, one of the two places in this overload that
            // use four, followed by a vibration panel with random mode.
            case SF566A:
                AutoV2SettingBean shenBeanF566A = new AutoV2SettingBean();
                shenBeanF566A.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                shenBeanF566A.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
                shenBeanF566A.setShowTotalSeekHint(true);
                shenBeanF566A.setGridNumColumns(4);
                shenBeanF566A.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenBeanF566A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenBeanF566A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanF566A = new AutoV2SettingBean();
                vibrationBeanF566A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanF566A.setShowStrongSlider(true);
                vibrationBeanF566A.setOpenModeRandom(true);
                vibrationBeanF566A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanF566A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanF566A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single dual-vibration panel with heat always on and brightness light mode. No seek
            // hint is set.
            case SA614A:
                AutoV2SettingBean abeanSA614A = new AutoV2SettingBean();
                abeanSA614A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                abeanSA614A.setShowStrongSlider(true);
                abeanSA614A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                abeanSA614A.setShowHotMode(true);
                abeanSA614A.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_BRIGHTNESS);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, abeanSA614A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, abeanSA614A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A stretch panel in three columns with no slider, then a vibration panel with slider,
            // seek hint and brightness light mode.
            case SA649A:
                AutoV2SettingBean modeBean649A = new AutoV2SettingBean();
                modeBean649A.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                modeBean649A.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                modeBean649A.setGridNumColumns(3);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBean649A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBean649A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean649A = new AutoV2SettingBean();
                vibrationBean649A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBean649A.setShowStrongSlider(true);
                vibrationBean649A.setShowSeekHint(true);
                vibrationBean649A.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_BRIGHTNESS);
                vibrationBean649A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean649A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean649A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel over the list helper called with 10, with slider and seek
            // hint.
            case ST215D:
                AutoV2SettingBean vibrateBeanST215D = new AutoV2SettingBean();
                vibrateBeanST215D.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                vibrateBeanST215D.setShowStrongSlider(true);
                vibrateBeanST215D.setShowSeekHint(true);
                vibrateBeanST215D.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrateBeanST215D);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrateBeanST215D);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A suck panel with only a mode type and list set, then a vibration panel with slider,
            // heat and random mode over getVibrationModeBeans(9).
            case SX532A:
                AutoV2SettingBean modeBean532A = new AutoV2SettingBean();
                modeBean532A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
                modeBean532A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBean532A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBean532A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean532A = new AutoV2SettingBean();
                vibrationBean532A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean532A.setShowStrongSlider(true);
                vibrationBean532A.setShowHotMode(true);
                vibrationBean532A.setOpenModeRandom(true);
                vibrationBean532A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(9));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean532A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean532A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Both constants share this body: a suck panel capped at 5 with a total seek hint,
            // then a plain vibration panel with a slider. Adding a third model with the same
            // layout only needs another stacked label.
            case SX119B:
            case SX589A:
                AutoV2SettingBean suckBean119B = new AutoV2SettingBean();
                suckBean119B.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(8));
                suckBean119B.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean119B.setShowStrongSlider(true);
                suckBean119B.setShowTotalSeekHint(true);
                suckBean119B.setStrongMax(5);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean119B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean119B);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean119B = new AutoV2SettingBean();
                vibrationBean119B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean119B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBean119B.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean119B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean119B);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A stretch panel in four columns with always-on heat and a title from a string
            // resource, then a vibration panel with random mode.
            case SA695A:
                AutoV2SettingBean modeBean695A = new AutoV2SettingBean();
                modeBean695A.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                modeBean695A.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                modeBean695A.setShowTotalSeekHint(true);
                modeBean695A.setGridNumColumns(4);
                modeBean695A.setShowHotMode(true);
                modeBean695A.setModeTitleStr(StringUtils.getString(R.string.cjms));
                modeBean695A.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, modeBean695A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, modeBean695A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationModeBeanV695A = new AutoV2SettingBean();
                vibrationModeBeanV695A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationModeBeanV695A.setShowStrongSlider(true);
                vibrationModeBeanV695A.setOpenModeRandom(true);
                vibrationModeBeanV695A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationModeBeanV695A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationModeBeanV695A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single panel of type AUTO_V_2_GUNLOCK over getGunLockModeBeans(5). Both its title
            // and its seek-hint text come from string resources through StringUtils.getString.
            case SPY015A:
                AutoV2SettingBean sg270 = new AutoV2SettingBean();
                sg270.setModeType(AutoV2SettingType.AUTO_V_2_GUNLOCK);
                sg270.setAutoV2ModeBeans(AutoV2ModeTools.getGunLockModeBeans(5));
                sg270.setShowSeekHint(true);
                sg270.setShowStrongSlider(true);
                sg270.setModeTitleStr(StringUtils.getString(R.string.paoji));
                sg270.setSeekHintStr(StringUtils.getString(R.string.hdtjccsd));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, sg270);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, sg270);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single dual-vibration panel over the list helper called with 8, with seek hint and
            // slider.
            case ST129B:
                AutoV2SettingBean randomBean129B = new AutoV2SettingBean();
                randomBean129B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                randomBean129B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));
                randomBean129B.setShowSeekHint(true);
                randomBean129B.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, randomBean129B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, randomBean129B);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Three panels, all capped at strength 10. The first bean, despite its name, is a sway
            // bean (AUTO_V_2_SWAY) over getSwayModeBeans(7). The second, also despite its name, is
            // a suck bean. The third is a vibration bean with heat.
            case SX139F:
                AutoV2SettingBean suckBeanSX139F = new AutoV2SettingBean();
                suckBeanSX139F.setModeType(AutoV2SettingType.AUTO_V_2_SWAY);
                suckBeanSX139F.setShowTotalSeekHint(true);
                suckBeanSX139F.setShowStrongSlider(true);
                suckBeanSX139F.setStrongMax(10);
                suckBeanSX139F.setAutoV2ModeBeans(AutoV2ModeTools.getSwayModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanSX139F);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanSX139F);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean shenmodeBeanSX139F = new AutoV2SettingBean();
                shenmodeBeanSX139F.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(7));
                shenmodeBeanSX139F.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                shenmodeBeanSX139F.setStrongMax(10);
                shenmodeBeanSX139F.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenmodeBeanSX139F);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenmodeBeanSX139F);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanSX139F = new AutoV2SettingBean();
                vibrationBeanSX139F.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSX139F.setShowStrongSlider(true);
                vibrationBeanSX139F.setShowHotMode(true);
                vibrationBeanSX139F.setStrongMax(10);
                vibrationBeanSX139F.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSX139F);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSX139F);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single dual-vibration panel. Unlike the earlier dual-vibration case for the plain
            // model, it sets no product version and never consults BleManager for a heat option.
            case SC015AV2:
                //自动模式
                AutoV2SettingBean vibrationBeanSC015AV2 = new AutoV2SettingBean();
                vibrationBeanSC015AV2.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                vibrationBeanSC015AV2.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanSC015AV2.setShowSeekHint(true);
                vibrationBeanSC015AV2.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSC015AV2);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSC015AV2);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // An ElectricModeView is added first on both pages, above the vibration panel, and it
            // takes no isCustom flag. The vibration panel that follows uses slider and random
            // mode.
            case Electric:
                rootLayoutV2.addView(new ElectricModeView(context));
                AutoV2SettingBean vibrationBeanElectric = new AutoV2SettingBean();
                vibrationBeanElectric.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanElectric.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanElectric.setShowStrongSlider(true);
                vibrationBeanElectric.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBeanElectric.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanElectric);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanElectric);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A suck panel in three columns over a no-argument list helper, with a string-resource
            // title. It is followed by a dual-vibration panel with seek hint and slider, both
            // PRODUCT_VER_1_0.
            case MoraNeo:
                AutoV2SettingBean suckBeanMoraNeo = new AutoV2SettingBean();
                suckBeanMoraNeo.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanMoraNeo.setGridNumColumns(3);
                suckBeanMoraNeo.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckBeanMoraNeo.setModeTitleStr(StringUtils.getString(R.string.ssms));
                suckBeanMoraNeo.setAutoV2ModeBeans(AutoV2ModeTools.getMoraNeoModeBeans());
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanMoraNeo);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanMoraNeo);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanMoraNeo = new AutoV2SettingBean();
                vibrationBeanMoraNeo.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                vibrationBeanMoraNeo.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanMoraNeo.setShowSeekHint(true);
                vibrationBeanMoraNeo.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBeanMoraNeo.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanMoraNeo);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanMoraNeo);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Same two-panel shape as the case above, but with a different title resource and a
            // different no-argument suck list helper.
            case TrystaNeo:
                AutoV2SettingBean suckBeanTrystaNeo = new AutoV2SettingBean();
                suckBeanTrystaNeo.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanTrystaNeo.setGridNumColumns(3);
                suckBeanTrystaNeo.setModeTitleStr(StringUtils.getString(R.string.rdms));
                suckBeanTrystaNeo.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckBeanTrystaNeo.setAutoV2ModeBeans(AutoV2ModeTools.getTrystaNeoModeBeans());
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanTrystaNeo);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanTrystaNeo);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanTrystaNeo = new AutoV2SettingBean();
                vibrationBeanTrystaNeo.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                vibrationBeanTrystaNeo.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanTrystaNeo.setShowSeekHint(true);
                vibrationBeanTrystaNeo.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBeanTrystaNeo.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanTrystaNeo);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanTrystaNeo);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel with random mode, seek hint, always-on heat, colour light
            // mode and slider.
            case SA299AV2:
                AutoV2SettingBean settingBeanSA299AV2 = new AutoV2SettingBean();
                settingBeanSA299AV2.setOpenModeRandom(true);
                settingBeanSA299AV2.setShowSeekHint(true);
                settingBeanSA299AV2.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                settingBeanSA299AV2.setShowHotMode(true);
                settingBeanSA299AV2.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_COLOR);
                settingBeanSA299AV2.setShowStrongSlider(true);
                settingBeanSA299AV2.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBeanSA299AV2);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBeanSA299AV2);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Three panels in the order stretch, suck, vibration. The stretch and suck panels are
            // capped at 5. Only the vibration panel carries heat, light and random mode.
            case SX139E:
                AutoV2SettingBean shenBeanSX139E = new AutoV2SettingBean();
                shenBeanSX139E.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                shenBeanSX139E.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(7));
                shenBeanSX139E.setShowStrongSlider(true);
                shenBeanSX139E.setShowTotalSeekHint(true);
                shenBeanSX139E.setStrongMax(5);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenBeanSX139E);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenBeanSX139E);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean suckBeanSX139E = new AutoV2SettingBean();
                suckBeanSX139E.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanSX139E.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                suckBeanSX139E.setShowStrongSlider(true);
                suckBeanSX139E.setStrongMax(5);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanSX139E);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanSX139E);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanSX139E = new AutoV2SettingBean();
                vibrationBeanSX139E.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSX139E.setShowHotMode(true);
                vibrationBeanSX139E.setShowLightMode(true);
                vibrationBeanSX139E.setOpenModeRandom(true);
                vibrationBeanSX139E.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                vibrationBeanSX139E.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSX139E);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSX139E);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A suck panel and a vibration panel, both in three columns, capped at 5, with 5 as
            // the list argument. Only the suck panel shows a total seek hint.
            case SXG01A:
                AutoV2SettingBean suckBeanSXG01A = new AutoV2SettingBean();
                suckBeanSXG01A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(5));
                suckBeanSXG01A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanSXG01A.setStrongMax(5);
                suckBeanSXG01A.setShowStrongSlider(true);
                suckBeanSXG01A.setGridNumColumns(3);
                suckBeanSXG01A.setShowTotalSeekHint(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanSXG01A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanSXG01A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanSXG01A = new AutoV2SettingBean();
                vibrationBeanSXG01A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSXG01A.setShowStrongSlider(true);
                vibrationBeanSXG01A.setGridNumColumns(3);
                vibrationBeanSXG01A.setStrongMax(5);
                vibrationBeanSXG01A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(5));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSXG01A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSXG01A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Three panels in the order flap, suck, vibration. The flap panel sets only a type and
            // a list over getHA252AFlapModeBeans(4). The suck and vibration panels are capped at
            // 3, and the vibration panel uses LIGHT_MODE_NORMAL with heat.
            case SA253B:
                AutoV2SettingBean flapBeanSA253B = new AutoV2SettingBean();
                flapBeanSA253B.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapBeanSA253B.setAutoV2ModeBeans(AutoV2ModeTools.getHA252AFlapModeBeans(4));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapBeanSA253B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapBeanSA253B);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean suckBeanSA253B = new AutoV2SettingBean();
                suckBeanSA253B.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                suckBeanSA253B.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanSA253B.setStrongMax(3);
                suckBeanSA253B.setShowStrongSlider(true);
                suckBeanSA253B.setShowTotalSeekHint(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanSA253B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanSA253B);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanSA253B = new AutoV2SettingBean();
                vibrationBeanSA253B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSA253B.setShowStrongSlider(true);
                vibrationBeanSA253B.setStrongMax(3);
                vibrationBeanSA253B.setShowHotMode(true);
                vibrationBeanSA253B.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_NORMAL);
                vibrationBeanSA253B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSA253B);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSA253B);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Three panels in the order flap, suck, vibration. All are capped at 10 and all use 9
            // as the list argument. Only the flap panel adds a total seek hint.
            case SP479A:
                AutoV2SettingBean flapBeanSP479A = new AutoV2SettingBean();
                flapBeanSP479A.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapBeanSP479A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252AFlapModeBeans(9));
                flapBeanSP479A.setShowTotalSeekHint(true);
                flapBeanSP479A.setShowStrongSlider(true);
                flapBeanSP479A.setStrongMax(10);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapBeanSP479A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapBeanSP479A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean suckBeanSP479A = new AutoV2SettingBean();
                suckBeanSP479A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(9));
                suckBeanSP479A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanSP479A.setStrongMax(10);
                suckBeanSP479A.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanSP479A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanSP479A);
                    rootLayoutV2.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanSP479A = new AutoV2SettingBean();
                vibrationBeanSP479A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSP479A.setShowStrongSlider(true);
                vibrationBeanSP479A.setStrongMax(10);
                vibrationBeanSP479A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(9));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSP479A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSP479A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // A single vibration panel capped at 10, with slider and seek hint, over
            // getVibrationModeBeans(9).
            case ST730A:
                AutoV2SettingBean vibrationBeanST730A = new AutoV2SettingBean();
                vibrationBeanST730A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanST730A.setShowStrongSlider(true);
                vibrationBeanST730A.setShowSeekHint(true);
                vibrationBeanST730A.setStrongMax(10);
                vibrationBeanST730A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(9));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanST730A);
                    rootLayoutV2.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanST730A);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
            // Reached by every constant of the first enum that has no case above. It builds one
            // vibration panel with slider, random mode and PRODUCT_VER_1_0. On the automatic page,
            // light mode is added for one specific connected device.
            default:
                AutoV2SettingBean vibrateBean = new AutoV2SettingBean();
                vibrateBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrateBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrateBean.setShowStrongSlider(true);
                vibrateBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrateBean.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrateBean);
                    rootLayoutV2.addView(customModeView);
                } else {
                    // Named manager because the switch-level bleManager declared in an earlier
                    // case is still in scope here, and it is not definitely assigned when control
                    // jumps straight to this label.
                    BleManager manager = BleManager.getInstance();
                    // && short-circuits, so getDeviceName() runs only while a connection is
                    // reported. equalsIgnoreCase makes the match case-insensitive. A connected
                    // device whose name matches in any letter case gets light mode; any other
                    // name, or no connection, leaves the bean without it.
                    if (manager.isBleConnected() && manager.currConnectBean.getDeviceName().equalsIgnoreCase("Phoenix Neo 2")) {
                        vibrateBean.setShowLightMode(true);
                    }
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrateBean);
                    rootLayoutV2.addView(autoModeView);
                }
                break;
        }
    }

    /**
     * Appends panels for a product of the second enum to rootLayoutV3, under the same rules as the
     * first overload. It clears nothing, a null productType throws at the switch, and unlisted
     * constants take the default panel. Several cases here also read a static BaseApplication flag
     * to decide how heat is presented.
     */
    public static void addModeViewToRootLayout(Context context, BeYourLoverProductType productType, boolean isCustom, LinearLayout rootLayoutV3) {
        // Declared once at method scope, before the switch. Every case can use the same name
        // without redeclaring it, which the first overload cannot do. The singleton is fetched on
        // every call, even for cases that never read it.
        BleManager bleManager = BleManager.getInstance();
        // The default label sits in the middle of this switch, but Java matches labels by value,
        // not position. Cases listed after default are still reached through their own labels, and
        // default runs only for constants with no matching case.
        switch (productType) {
            // Despite their variable names, the first bean is a suck panel and the second is a
            // vibration panel. Both use four grid columns and 5 as the list argument; only the
            // vibration panel is capped at 10 and shows a slider.
            case MW35:
                AutoV2SettingBean vibrationBeanMW35 = new AutoV2SettingBean();
                vibrationBeanMW35.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                vibrationBeanMW35.setGridNumColumns(4);
                vibrationBeanMW35.setAutoV2ModeBeans(AutoV2ModeTools.getBeYourLoverSuckModeBeans(5));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanMW35);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanMW35);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean shenBean = new AutoV2SettingBean();
                shenBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                shenBean.setStrongMax(10);
                shenBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(5));
                shenBean.setShowStrongSlider(true);
                shenBean.setGridNumColumns(4);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenBean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenBean);
                    shenBean.setOpenModeRandom(true);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // Three panels in the order flap, suck, vibration, all PRODUCT_VER_1_0. They match the
            // first overload's flap-suck-vibration case except that the flap view gets no default
            // strength and the vibration panel adds a seek hint.
            case VX603A:
                AutoV2SettingBean flapBean603A = new AutoV2SettingBean();
                flapBean603A.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapBean603A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                flapBean603A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252AFlapModeBeans(7));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapBean603A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapBean603A);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean suckBean603A = new AutoV2SettingBean();
                suckBean603A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBean603A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckBean603A.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBean603A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBean603A);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibBeanEX = new AutoV2SettingBean();
                vibBeanEX.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibBeanEX.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(8));
                vibBeanEX.setShowStrongSlider(true);
                vibBeanEX.setShowSeekHint(true);
                vibBeanEX.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibBeanEX.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibBeanEX);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibBeanEX);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // Suck panel, then vibration panel. The vibration panel's heat is presented in one of
            // two ways depending on a static BaseApplication flag read at build time.
            case ZW156:
                AutoV2SettingBean settingBean156 = new AutoV2SettingBean();
                settingBean156.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                settingBean156.setGridNumColumns(3);
                settingBean156.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                settingBean156.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBean156);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBean156);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean beanVibrate156 = new AutoV2SettingBean();
                beanVibrate156.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                beanVibrate156.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                beanVibrate156.setShowStrongSlider(true);
                beanVibrate156.setShowSeekHint(true);
                beanVibrate156.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                beanVibrate156.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, beanVibrate156);
                    rootLayoutV3.addView(customModeView);
                } else {
                    // When the flag is set, heat appears as a separate HeatView appended after the
                    // vibration panel, and the bean carries no heat option. When it is clear, heat
                    // becomes a bean option set before construction. Both paths require a
                    // connected device whose bean reports hasHeat; when disconnected, either path
                    // yields a plain vibration panel.
                    if (BaseApplication.isLiWuMaoMode) {
                        AutoV2ModeView autoModeView = new AutoV2ModeView(context, beanVibrate156);
                        rootLayoutV3.addView(autoModeView);
                        // The HeatView is added after the mode view, so it sits below it. The &&
                        // short-circuit keeps currConnectBean from being read unless a connection
                        // is reported.
                        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                            HeatView view = new HeatView(context);
                            rootLayoutV3.addView(view);
                        }
                    } else {
                        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                            beanVibrate156.setShowHotMode(true);
                        }
                        AutoV2ModeView autoModeView = new AutoV2ModeView(context, beanVibrate156);
                        rootLayoutV3.addView(autoModeView);
                    }
                }
                break;
            // The same two dedicated views as the first overload's SUCK case, suck above vibrate,
            // each given isCustom. The vibrate view's seek hint is not switched on here.
            case SUCK:
                rootLayoutV3.addView(new SuckModeView(context, isCustom));
                rootLayoutV3.addView(new SuckVibrateView(context, isCustom));
                break;
            // The same two-panel and heat logic as the case above. The suck list comes from a
            // different helper called with 10, and no grid column count is set.
            case SX218A:
                AutoV2SettingBean suckModeBeanSX218A = new AutoV2SettingBean();
                suckModeBeanSX218A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckModeBeanSX218A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckModeBeanSX218A.setAutoV2ModeBeans(AutoV2ModeTools.getBeYourLoverSuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckModeBeanSX218A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckModeBeanSX218A);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationModeBeanSX218A = new AutoV2SettingBean();
                vibrationModeBeanSX218A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationModeBeanSX218A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                vibrationModeBeanSX218A.setShowStrongSlider(true);
                vibrationModeBeanSX218A.setShowSeekHint(true);
                vibrationModeBeanSX218A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationModeBeanSX218A.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationModeBeanSX218A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    if (BaseApplication.isLiWuMaoMode) {
                        AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationModeBeanSX218A);
                        rootLayoutV3.addView(autoModeView);
                        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                            HeatView view = new HeatView(context);
                            rootLayoutV3.addView(view);
                        }
                    } else {
                        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                            vibrationModeBeanSX218A.setShowHotMode(true);
                        }
                        AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationModeBeanSX218A);
                        rootLayoutV3.addView(autoModeView);
                    }
                }
                break;
            // Both variants go to OrderingV2Layout with the second enum's productType, so any
            // difference between them is handled inside that class.
            case VA617A_V:
            case VA617A_S:
                rootLayoutV3.addView(new OrderingV2Layout(context, productType, isCustom));
                break;
            // The same dedicated ordering layout as the first overload's TL278B case, with
            // isCustom passed through.
            case TL278B:
                rootLayoutV3.addView(new TL278BOrderingLayout(context, isCustom));
                break;
            // Reached by every constant of the second enum that has no case of its own, including
            // ones listed after this label. It follows the same heat handling as the two-panel
            // cases above: a HeatView below the panel when the static flag is set, otherwise a
            // bean heat option, and either way only when a connected device reports hasHeat.
            default:
                AutoV2SettingBean vibrateBean = new AutoV2SettingBean();
                vibrateBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrateBean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrateBean.setShowStrongSlider(true);
                vibrateBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrateBean.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrateBean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    if (BaseApplication.isLiWuMaoMode) {
                        AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrateBean);
                        rootLayoutV3.addView(autoModeView);
                        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                            HeatView view = new HeatView(context);
                            rootLayoutV3.addView(view);
                        }
                    } else {
                        if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                            vibrateBean.setShowHotMode(true);
                        }
                        AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrateBean);
                        rootLayoutV3.addView(autoModeView);
                    }
                }
                break;
            // The same suck and vibration panels as the first overload's matching case, except
            // that here the vibration bean also shows a seek hint.
            case ZWSUCK:
                AutoV2SettingBean suckV2SettingBean = new AutoV2SettingBean();
                suckV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckV2SettingBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                suckV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getHA252ASuckModeBeans(10));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckV2SettingBean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckV2SettingBean);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationV2SettingBean = new AutoV2SettingBean();
                vibrationV2SettingBean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationV2SettingBean.setGridNumColumns(3);
                vibrationV2SettingBean.setShowSeekHint(true);
                vibrationV2SettingBean.setAutoV2ModeBeans(AutoV2ModeTools.getSuckVibrationBeans());
                vibrationV2SettingBean.setShowStrongSlider(true);
                vibrationV2SettingBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationV2SettingBean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationV2SettingBean);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // Three panels in the order suck, vibration, flap. It is the only case in this method
            // that marks its beans PRODUCT_VER_2_0. The vibration bean explicitly turns the slider
            // and seek hint off while enabling heat, colour light mode and random mode.
            case TX640A:
                AutoV2SettingBean suckBeanTX640 = new AutoV2SettingBean();
                suckBeanTX640.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanTX640.setProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                suckBeanTX640.setAutoV2ModeBeans(AutoV2ModeTools.getTX640ASuckModeBeans());
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanTX640);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanTX640);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanTX640 = new AutoV2SettingBean();
                vibrationBeanTX640.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanTX640.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                vibrationBeanTX640.setShowStrongSlider(false);
                vibrationBeanTX640.setShowSeekHint(false);
                vibrationBeanTX640.setShowHotMode(true);
                vibrationBeanTX640.setShowLightMode(true, AutoV2SettingBean.LightModeType.LIGHT_MODE_COLOR);
                vibrationBeanTX640.setProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                vibrationBeanTX640.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanTX640);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanTX640);
                    rootLayoutV3.addView(autoModeView);
                }

                // The flap panel uses the same no-argument flap list helper as the AU11 case, in
                // three columns. It is appended last, so it appears below the vibration panel.
                AutoV2SettingBean flapBeanTX640 = new AutoV2SettingBean();
                flapBeanTX640.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapBeanTX640.setGridNumColumns(3);
                flapBeanTX640.setAutoV2ModeBeans(AutoV2ModeTools.getCA594BFlapModeBeans());
                flapBeanTX640.setProductVerEnum(ProductVerEnum.PRODUCT_VER_2_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapBeanTX640);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapBeanTX640);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // The same two beans as the first overload's AU11 case: a flap panel in three columns,
            // then a vibration panel with slider, seek hint and random mode.
            case AU11:
                AutoV2SettingBean flapV2Bean = new AutoV2SettingBean();
                flapV2Bean.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                flapV2Bean.setGridNumColumns(3);
                flapV2Bean.setAutoV2ModeBeans(AutoV2ModeTools.getCA594BFlapModeBeans());
                flapV2Bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, flapV2Bean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, flapV2Bean);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationV2Bean = new AutoV2SettingBean();
                vibrationV2Bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationV2Bean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationV2Bean.setShowStrongSlider(true);
                vibrationV2Bean.setShowSeekHint(true);
                vibrationV2Bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationV2Bean.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationV2Bean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationV2Bean);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // Mirrors the first overload's stretch-plus-vibration case but uses the method-level
            // bleManager. A connected product code of 250 selects getStretchModeBeans(5). Any
            // other code, or a null connection bean, selects 8.
            case SP05A:
                AutoV2SettingBean stretchBean = new AutoV2SettingBean();
                stretchBean.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                stretchBean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                //默认是8档的
                if (bleManager.currConnectBean != null) {
                    if (bleManager.currConnectBean.getProductCode() == 250) {
                        stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                    } else {
                        stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
                    }
                } else {
                    stretchBean.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(8));
                }

                // Both pages give the stretch view a default strength of 0xff (255) between
                // construction and addView.
                if (isCustom) {
                    CustomV2ModeView customV2ModeView = new CustomV2ModeView(context, stretchBean);
                    customV2ModeView.setDefaultStrong(0xff);
                    rootLayoutV3.addView(customV2ModeView);
                } else {
                    AutoV2ModeView autoV2ModeView = new AutoV2ModeView(context, stretchBean);
                    autoV2ModeView.setDefaultStrong(0xff);
                    rootLayoutV3.addView(autoV2ModeView);
                }
                AutoV2SettingBean vibBeanSP05A = new AutoV2SettingBean();
                vibBeanSP05A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibBeanSP05A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibBeanSP05A.setShowStrongSlider(true);
                vibBeanSP05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibBeanSP05A.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibBeanSP05A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    if (bleManager.currConnectBean != null && bleManager.currConnectBean.getDevice().getName().equalsIgnoreCase("Ava Neo")) {
                        stretchBean.setShowLightMode(true);
                    }
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibBeanSP05A);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // A stretch panel in three columns over getStretchModeBeans(5), then a vibration panel
            // with slider, seek hint and random mode.
            case MF414A:
                AutoV2SettingBean shenBean414A = new AutoV2SettingBean();
                shenBean414A.setModeType(AutoV2SettingType.AUTO_V_2_STRETCH);
                shenBean414A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                shenBean414A.setGridNumColumns(3);
                shenBean414A.setAutoV2ModeBeans(AutoV2ModeTools.getStretchModeBeans(5));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, shenBean414A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, shenBean414A);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean414A = new AutoV2SettingBean();
                vibrationBean414A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean414A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(10));
                vibrationBean414A.setShowStrongSlider(true);
                vibrationBean414A.setShowSeekHint(true);
                vibrationBean414A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBean414A.setOpenModeRandom(true);
                // This heat test runs before the isCustom branch, unlike the other heat checks in
                // this method. A connected device that reports hasHeat therefore gets the heat
                // option on the custom page as well as the automatic one.
                if (bleManager.isBleConnected() && bleManager.currConnectBean.hasHeat) {
                    vibrationBean414A.setShowHotMode(true);
                }
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean414A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean414A);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // The same vibration panel as the first overload's matching case, plus a seek hint.
            case SYF05A:
                AutoV2SettingBean vibrationV2SettingBeanSYF05A = new AutoV2SettingBean();
                vibrationV2SettingBeanSYF05A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationV2SettingBeanSYF05A.setGridNumColumns(3);
                vibrationV2SettingBeanSYF05A.setAutoV2ModeBeans(AutoV2ModeTools.getSyf05ModeBeans());
                vibrationV2SettingBeanSYF05A.setShowStrongSlider(true);
                vibrationV2SettingBeanSYF05A.setShowSeekHint(true);
                vibrationV2SettingBeanSYF05A.setModeTitleStr(StringUtils.getString(R.string.sxms));
                vibrationV2SettingBeanSYF05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationV2SettingBeanSYF05A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationV2SettingBeanSYF05A);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // The same suck and vibration panels as the first overload's matching case, plus a
            // seek hint on the vibration bean.
            case TW05A:
                AutoV2SettingBean settingBeanTW05A = new AutoV2SettingBean();
                settingBeanTW05A.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                settingBeanTW05A.setGridNumColumns(3);
                settingBeanTW05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                settingBeanTW05A.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(3));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBeanTW05A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBeanTW05A);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanTW05A = new AutoV2SettingBean();
                vibrationBeanTW05A.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanTW05A.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanTW05A.setShowStrongSlider(true);
                vibrationBeanTW05A.setShowSeekHint(true);
                vibrationBeanTW05A.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBeanTW05A.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanTW05A);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanTW05A);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // The same dual-vibration panel and heat rule as the first overload's matching case.
            // Heat is set only on the automatic page, when connected and when the device name
            // equals the literal exactly (case-sensitive) or the connection bean reports hasHeat.
            case SC015A:
                AutoV2SettingBean scv2Bean = new AutoV2SettingBean();
                scv2Bean.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE_DOUBLE);
                scv2Bean.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                scv2Bean.setShowSeekHint(true);
                scv2Bean.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                scv2Bean.setShowStrongSlider(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, scv2Bean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    if (bleManager.isBleConnected() && (bleManager.currConnectBean.getDevice().getName().contentEquals("Chika") || bleManager.currConnectBean.hasHeat)) {
                        scv2Bean.setShowHotMode(true);
                    }
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, scv2Bean);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // One vibration panel. On the automatic page it is followed by a HeatView, which is
            // always added here, with no hasHeat check.
            case AutoHeat:
                AutoV2SettingBean vibrationBeanAutoHeat = new AutoV2SettingBean();
                vibrationBeanAutoHeat.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanAutoHeat.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanAutoHeat.setShowStrongSlider(true);
                vibrationBeanAutoHeat.setProductVerEnum(ProductVerEnum.PRODUCT_VER_1_0);
                vibrationBeanAutoHeat.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanAutoHeat);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanAutoHeat);
                    rootLayoutV3.addView(autoModeView);
                    rootLayoutV3.addView(new HeatView(context));
                    // Runs on each automatic build while connected. It first clears the shared
                    // BaseApplication.isOpenHot flag and then sends a stop-heat command, so
                    // heating is switched off whenever this page is built. The custom page does
                    // neither.
                    if (bleManager.isBleConnected()) {
                        BaseApplication.isOpenHot = false;
                        bleManager.sendStopHeatData();
                    }
                }
                break;
            // A suck panel with slider and total seek hint over the gif list helper called with 5,
            // then a vibration panel with light mode and random mode.
            case CX492B:
                AutoV2SettingBean suckBeanCX492B = new AutoV2SettingBean();
                suckBeanCX492B.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanCX492B.setShowStrongSlider(true);
                suckBeanCX492B.setShowTotalSeekHint(true);
                suckBeanCX492B.setAutoV2ModeBeans(AutoV2ModeTools.getSuckGifModeBeans(5));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanCX492B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanCX492B);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBeanCX492B = new AutoV2SettingBean();
                vibrationBeanCX492B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanCX492B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBeanCX492B.setShowStrongSlider(true);
                vibrationBeanCX492B.setShowLightMode(true);
                vibrationBeanCX492B.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanCX492B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanCX492B);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // Despite its name, the only bean is a suck panel (AUTO_V_2_SUCK) with light mode,
            // over a suck list helper called with 8.
            case VX586BV2:
                AutoV2SettingBean vibrationBeanVX586BV2 = new AutoV2SettingBean();
                vibrationBeanVX586BV2.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                vibrationBeanVX586BV2.setAutoV2ModeBeans(AutoV2ModeTools.getBeYourLoverSuckModeBeans(8));
                vibrationBeanVX586BV2.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanVX586BV2);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanVX586BV2);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // A flap panel capped at 10 with a total seek hint and three columns, over the
            // no-argument flap list helper. It is followed by a vibration panel with light mode
            // and random mode.
            case CA594B:
                AutoV2SettingBean settingBean594B = new AutoV2SettingBean();
                settingBean594B.setModeType(AutoV2SettingType.AUTO_V_2_FLAP);
                settingBean594B.setAutoV2ModeBeans(AutoV2ModeTools.getCA594BFlapModeBeans());
                settingBean594B.setStrongMax(10);
                settingBean594B.setShowStrongSlider(true);
                settingBean594B.setShowTotalSeekHint(true);
                settingBean594B.setGridNumColumns(3);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, settingBean594B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, settingBean594B);
                    rootLayoutV3.addView(autoModeView);
                }
                AutoV2SettingBean vibrationBean594B = new AutoV2SettingBean();
                vibrationBean594B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBean594B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrationBean594B.setShowStrongSlider(true);
                vibrationBean594B.setShowLightMode(true);
                vibrationBean594B.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBean594B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBean594B);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // The suck half of a split model. It is a single suck panel capped at 10 with light
            // mode, and its vibration counterpart is the separate case below.
            case SA251B_S:
                AutoV2SettingBean suckBeanSA251B = new AutoV2SettingBean();
                suckBeanSA251B.setModeType(AutoV2SettingType.AUTO_V_2_SUCK);
                suckBeanSA251B.setShowStrongSlider(true);
                suckBeanSA251B.setStrongMax(10);
                suckBeanSA251B.setShowLightMode(true);
                suckBeanSA251B.setAutoV2ModeBeans(AutoV2ModeTools.getBeYourLoverSuckModeBeans(8));
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, suckBeanSA251B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, suckBeanSA251B);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // The vibration half of the split model, capped at 10 with light mode, over
            // getVibrationModeBeans(9).
            case SA251B_V:
                AutoV2SettingBean vibrationBeanSA251B = new AutoV2SettingBean();
                vibrationBeanSA251B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrationBeanSA251B.setStrongMax(10);
                vibrationBeanSA251B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(9));
                vibrationBeanSA251B.setShowStrongSlider(true);
                vibrationBeanSA251B.setShowLightMode(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrationBeanSA251B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    // Random mode is enabled only on the automatic page, and before the view is
                    // constructed. The custom page's bean never has it.
                    vibrationBeanSA251B.setOpenModeRandom(true);
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrationBeanSA251B);
                    rootLayoutV3.addView(autoModeView);
                }
                break;
            // A rotation panel (AUTO_V_2_ROTATE) over getRotateModeBean(5) with slider and total
            // seek hint, then a vibration panel with light mode and random mode.
            case ST629B:
                AutoV2SettingBean oneKeyRotationBean = new AutoV2SettingBean();
                oneKeyRotationBean.setModeType(AutoV2SettingType.AUTO_V_2_ROTATE);
                oneKeyRotationBean.setAutoV2ModeBeans(AutoV2ModeTools.getRotateModeBean(5));
                oneKeyRotationBean.setShowStrongSlider(true);
                oneKeyRotationBean.setShowTotalSeekHint(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, oneKeyRotationBean);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, oneKeyRotationBean);
                    rootLayoutV3.addView(autoModeView);
                }

                AutoV2SettingBean vibrateBeanST629B = new AutoV2SettingBean();
                vibrateBeanST629B.setModeType(AutoV2SettingType.AUTO_V_2_VIBRATE);
                vibrateBeanST629B.setAutoV2ModeBeans(AutoV2ModeTools.getVibrationModeBeans(11));
                vibrateBeanST629B.setShowStrongSlider(true);
                vibrateBeanST629B.setShowLightMode(true);
                vibrateBeanST629B.setOpenModeRandom(true);
                if (isCustom) {
                    CustomV2ModeView customModeView = new CustomV2ModeView(context, vibrateBeanST629B);
                    rootLayoutV3.addView(customModeView);
                } else {
                    AutoV2ModeView autoModeView = new AutoV2ModeView(context, vibrateBeanST629B);
                    rootLayoutV3.addView(autoModeView);
                }

                break;
        }
    }

}
