/*
 * Builds and runs the settings screen, listing rows for language, password change, keep-screen-on,
 * message notifications and account sign-out. onCreateView fills loginSetBeans in a fixed order,
 * depending on login state and the application's mode flags, and LoginSettingAdapter draws that
 * same list, so a clicked position indexes straight into it. The two toggle rows write their
 * switch state to static BaseApplication fields and to the "setting" SharedPreferences. The logout
 * button posts to the server and, on success, resets device names, clears the stored user and
 * relaunches the app.
 */
package com.garnetec.base_library.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseActivity;
import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.bean.DeviceBean;
import com.garnetec.base_library.databinding.LoginActivitySettingBinding;
import com.garnetec.base_library.databinding.LoginItemSettingBinding;
import com.garnetec.base_library.diagnosis.bean.StateBean;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.tools.LoginOutXPopupCallback;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.FormBody;

public class LoginSettingActivity extends BaseActivity {

    private LoginActivitySettingBinding binding;
    /**
     * Single source of rows for both the adapter and the click handler, so adding, removing or
     * reordering entries changes which row a position maps to.
     */
    private final ArrayList<LoginSetBean> loginSetBeans = new ArrayList<>();

    /**
     * Tags each row with its action: Set_Language, Set_Password and Set_SignOut are handled by
     * clicks, while Set_Screen and Set_Message are handled by their switches.
     */
    private enum LoginSetEnum {
        Set_Language,Set_Password,Set_Screen,Set_SignOut,Set_Message
    }

    @Override
    public View getBindRootView() {
        // getBindRootView must run before onCreateView, since onCreateView reads binding without a
        // null check.
        binding = LoginActivitySettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        // Language is always the first row, and building it also sets selectIndex for the picker
        // dialog.
        LoginSetBean languageSetBean = getLanguageSetBean();
        loginSetBeans.add(languageSetBean);

        IUser iUser = IUser.getInstance();
        if (iUser.isLogin()) {
            LoginSetBean bean = new LoginSetBean(getString(R.string.dlmm),getString(R.string.qxg), LoginSetEnum.Set_Password);
            loginSetBeans.add(bean);
        }

        // Keep-screen-on and message rows appear only in these two application modes, and only as
        // switches; their clicks fall to the default branch.
        if (BaseApplication.isSvakomMode || BaseApplication.isBeYourLoverMode) {
            LoginSetBean bean = new LoginSetBean(getString(R.string.pmcl),"", LoginSetEnum.Set_Screen);
            loginSetBeans.add(bean);

            LoginSetBean messageBean = new LoginSetBean(getString(R.string.xxtz),"", LoginSetEnum.Set_Message);
            loginSetBeans.add(messageBean);
        }

        // Sign-out is added last so it sits at the bottom of the list.
        if (iUser.isLogin()) {
            LoginSetBean bean = new LoginSetBean(getString(R.string.zhzx),"", LoginSetEnum.Set_SignOut);
            loginSetBeans.add(bean);
        }

        LoginSettingAdapter adapter = new LoginSettingAdapter();
        binding.listView.setAdapter(adapter);

        binding.listView.setOnItemClickListener((parent, v, position, id) -> {
            LoginSetBean bean = loginSetBeans.get(position);

            switch (bean.setEnum) {
                case Set_Password -> {
                    Intent intent = new Intent(this, ChangePswActivity.class);
                    startActivity(intent);
                }
                case Set_SignOut -> {
                    Intent intent = new Intent(this, SignOutActivity.class);
                    startActivity(intent);
                }
                case Set_Language -> {
                    // The picker opens with selectIndex marked, which is the index found by
                    // getLanguageSetBean when the row was built.
                    new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .asCenterList(getString(R.string.qhyy), BaseApplication.localStrs, null, selectIndex,
                                (pos, text) -> {
                                    // pos indexes BaseApplication.locales, so locales and
                                    // localStrs must stay the same length and in the same order;
                                    // the true argument asks the library to relaunch the app with
                                    // the new locale.
                                    Locale locale = BaseApplication.locales.get(pos);
                                    LanguageUtils.applyLanguage(locale,true);
                                }).show();
                }
                default -> {}
            }
        });

        if (iUser.isLogin()) {
            binding.loginOut.setOnClickListener(view -> {
                new XPopup.Builder(this).isDestroyOnDismiss(true)
                        .setPopupCallback(new LoginOutXPopupCallback())
                        .asConfirm("", getString(R.string.tchbhscrhlssj), getString(R.string.qx), getString(R.string.tcdl), this::loginOut, null, false).show();
            });
        } else {
            // INVISIBLE rather than GONE, so the button still takes up its layout space when no
            // user is logged in.
            binding.loginOut.setVisibility(View.INVISIBLE);
        }
    }

    private void loginOut() {
        LoginLoadingView.ShowLoginLoadingView(this);

        // The logout call sends an empty form body; the request carries no fields of its own.
        FormBody formBody = new FormBody.Builder().build();

        NetworkManager.getInstance().requestNetwork(formBody, "/authentication/api/v1/client/logout", NetworkTypeEnum.NetworkType_Post,
                new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoginLoadingView.DismissLoadingView();
                        TipsHubManager.ShowTipsHub(LoginSettingActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String json) {
                        LoginLoadingView.DismissLoadingView();

                        StateBean stateBean = GsonUtils.fromJson(json, StateBean.class);
                        // Any code other than 200 leaves the user logged in and shows the server's
                        // message instead.
                        switch (stateBean.getCode()) {
                            case 200 -> {
                                // Custom names are cleared first, then each known device gets back
                                // the name its own device object reports, so no paired nickname
                                // survives the logout.
                                BaseApplication.customNameBeans.clear();
                                if (!bleManager.deviceListBeans.isEmpty()) {
                                    for (DeviceBean bean : bleManager.deviceListBeans.values()) {
                                        //清空自定义配对昵称
                                        bean.setDeviceName(bean.getDevice().getName());
                                    }
                                }

                                // Stored login state is dropped before the relaunch, so the
                                // restarted app comes up logged out.
                                IUser.getInstance().loginOut();

                                AppUtils.relaunchApp();
                            }
                            default -> TipsHubManager.ShowTipsHub(LoginSettingActivity.this, TipHubMode.Hub_Failure, stateBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Stays -1 if no configured locale matches the current one, and that row then shows an empty
     * language text.
     */
    private int selectIndex = -1;

    private LoginSetBean getLanguageSetBean() {
        // An explicitly applied app language takes priority; otherwise the system language is
        // compared. For example, with locales {en_US, zh_CN} and a system locale of zh_CN, index 1
        // matches and localStrs[1] becomes the row text.
        Locale locale = LanguageUtils.isAppliedLanguage() ? LanguageUtils.getAppliedLanguage() : LanguageUtils.getSystemLanguage();
        String language = "";
        // The loop stops at the first match, so with duplicate entries the earliest one wins.
        for (int i = 0; i < BaseApplication.locales.size(); i++) {
            if (BaseApplication.isSameLanguageCountry(BaseApplication.locales.get(i), locale)) {
                language = BaseApplication.localStrs[i];
                selectIndex = i;
                break;
            }
        }

        return new LoginSetBean(getString(R.string.qhyy),language,LoginSetEnum.Set_Language);
    }

    @Override
    public void initToolbar() {
        // Hides the navigation bar, pads the toolbar below the status bar, and picks dark or light
        // status text from the is_dark resource.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(getResources().getBoolean(R.bool.is_dark))
                .navigationBarColor(R.color.transparent)
                .init();
    }

    /**
     * Inner class so that getView can reach loginSetBeans, the activity's window and its
     * SharedPreferences.
     */
    private class LoginSettingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return loginSetBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return loginSetBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            LoginItemSettingBinding loginItemSettingBinding;

            // Recycled rows keep their binding in the view tag, so inflation happens only for new
            // rows and the cast below relies on that tag.
            if (convertView == null) {
                loginItemSettingBinding = LoginItemSettingBinding.inflate(getLayoutInflater());
                view = loginItemSettingBinding.getRoot();
                view.setTag(loginItemSettingBinding);
            } else {
                loginItemSettingBinding = (LoginItemSettingBinding) convertView.getTag();
                view = convertView;
            }

            LoginSetBean bean = loginSetBeans.get(position);

            if (bean.setEnum == LoginSetEnum.Set_Message) {
                loginItemSettingBinding.arrowImg.setVisibility(View.INVISIBLE);
                loginItemSettingBinding.switchCompat.setVisibility(View.VISIBLE);
                // The tag is set before setChecked, so a listener left from an earlier use of this
                // reused row reads the current bean, and its enum check stops it from writing the
                // other setting.
                loginItemSettingBinding.switchCompat.setTag(bean);
                loginItemSettingBinding.switchCompat.setChecked(BaseApplication.isOpen_Message_Mode);
                loginItemSettingBinding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    LoginSetBean taggedBean = (LoginSetBean) buttonView.getTag();
                    if (taggedBean.setEnum == LoginSetEnum.Set_Message) {
                        // Updates the in-memory flag and persists it, so the value survives a
                        // restart when the app reads "isOpen_Message_Mode" back.
                        BaseApplication.isOpen_Message_Mode = isChecked;
                        SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
                        preferences.edit().putBoolean("isOpen_Message_Mode", BaseApplication.isOpen_Message_Mode).apply();
                    }
                });
            } else if (bean.setEnum == LoginSetEnum.Set_Screen) {
                loginItemSettingBinding.arrowImg.setVisibility(View.INVISIBLE);
                loginItemSettingBinding.switchCompat.setVisibility(View.VISIBLE);
                loginItemSettingBinding.switchCompat.setTag(bean);
                loginItemSettingBinding.switchCompat.setChecked(BaseApplication.isKEEP_SCREEN_ON);
                loginItemSettingBinding.switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    LoginSetBean taggedBean = (LoginSetBean) buttonView.getTag();

                    if (taggedBean.setEnum == LoginSetEnum.Set_Screen) {
                        BaseApplication.isKEEP_SCREEN_ON = isChecked;
                        SharedPreferences preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
                        preferences.edit().putBoolean("isKEEP_SCREEN_ON", BaseApplication.isKEEP_SCREEN_ON).apply();

                        // Applies the flag to this window at once; the persisted value only covers
                        // what is read back from "isKEEP_SCREEN_ON" later.
                        if (isChecked) {
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                });
            } else {
                // Plain rows show an arrow and hide the switch; the switch keeps any listener from
                // earlier use, but the enum check in that listener guards it.
                loginItemSettingBinding.arrowImg.setVisibility(View.VISIBLE);
                loginItemSettingBinding.switchCompat.setVisibility(View.INVISIBLE);
            }

            // For the language row, contentStr holds the current language name; the password row
            // shows its prompt text, and the other rows show nothing.
            loginItemSettingBinding.nameTxt.setText(bean.itemStr);
            loginItemSettingBinding.versionTxt.setText(bean.contentStr);

            return view;
        }
    }

    /**
     * Immutable in practice: the fields are set once in the constructor and only read afterward.
     */
    private static class LoginSetBean {
        String itemStr;
        String contentStr;
        LoginSetEnum setEnum;

        public LoginSetBean(String itemStr, String contentStr,LoginSetEnum setEnum) {
            this.itemStr = itemStr;
            this.contentStr = contentStr;
            this.setEnum = setEnum;
        }
    }
}
