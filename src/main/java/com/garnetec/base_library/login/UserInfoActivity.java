/*
 * Shows the stored user and edits one profile field at a time. Each row opens an input popup, or a
 * bottom list for sex, and save posts that single key and value to the member update endpoint. On
 * a 200 reply the returned user replaces the stored one and the views are redrawn from it, so the
 * screen shows what the server sent back. A 401 clears the session and closes the screen.
 */
package com.garnetec.base_library.login;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.garnetec.base_library.R;
import com.garnetec.base_library.databinding.LoginActivityUserInfoBinding;
import com.garnetec.base_library.login.bean.IUser;
import com.garnetec.base_library.login.bean.UserInfoBean;
import com.garnetec.base_library.login.event.LoginEnum;
import com.garnetec.base_library.login.event.LoginEvent;
import com.garnetec.base_library.login.network.NetworkManager;
import com.garnetec.base_library.login.network.NetworkStateChangeListener;
import com.garnetec.base_library.login.network.NetworkTypeEnum;
import com.garnetec.base_library.login.tools.SexXPopupCallback;
import com.garnetec.base_library.login.views.LoginLoadingView;
import com.garnetec.base_library.views.TipHubMode;
import com.garnetec.base_library.views.TipsHubManager;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;

/**
 * The user's info: avatar, nickname, sex, age, address and email. Nickname, sex, age and
 * address are changed here and saved on the server.
 */
public class UserInfoActivity extends LoginBackActivity {

    /**
     * Created in getBindRootView and null before that; every view access goes through it.
     */
    private LoginActivityUserInfoBinding binding;

    @Override
    public int getTitleRes() {
        return R.string.acc_user_info;
    }

    @Override
    public View getBindRootView() {
        binding = LoginActivityUserInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Draws the stored user first, then makes each whole row (the text view's parent)
        // clickable rather than just the text. The sex list saves position + 1, so the first entry
        // (0) saves "1" and the second (1) saves "2", the same values showUserInfo maps back to
        // male and female.
        showUserInfo();
        ((View) binding.nickShowTxt.getParent()).setOnClickListener(v -> input(getString(R.string.acc_nickname), binding.nickShowTxt.getText(), "nickname"));
        ((View) binding.ageTxt.getParent()).setOnClickListener(v -> input(getString(R.string.acc_age), binding.ageTxt.getText(), "age"));
        ((View) binding.addressTxt.getParent()).setOnClickListener(v -> input(getString(R.string.acc_address), binding.addressTxt.getText(), "address"));
        ((View) binding.sexTxt.getParent()).setOnClickListener(v -> new XPopup.Builder(this).isDestroyOnDismiss(true)
                .setPopupCallback(new SexXPopupCallback())
                .asBottomList(getString(R.string.acc_sex), new String[]{getString(R.string.acc_male), getString(R.string.acc_female)},
                        (position, text) -> save("sex", String.valueOf(position + 1))).show());
    }

    private void showUserInfo() {
        UserInfoBean.DataBean userInfo = IUser.getInstance().getUserInfo();
        // With no stored user, the views keep their layout text.
        if (userInfo == null) return;
        // An avatar is loaded only for a non-empty photo URL. Otherwise the layout's image stays,
        // and the placeholder shows while Glide loads.
        if (userInfo.getPhoto() != null && !userInfo.getPhoto().isEmpty()) {
            Glide.with(this).load(userInfo.getPhoto()).placeholder(R.drawable.login_user_def).into(binding.userLogo);
        }
        binding.nickShowTxt.setText(userInfo.getNickname());
        // Sex 1 shows male and 2 shows female. Any other value, such as 0, shows the not-set text.
        binding.sexTxt.setText(userInfo.getSex() == 1 ? getString(R.string.acc_male) : userInfo.getSex() == 2 ? getString(R.string.acc_female) : getString(R.string.acc_not_set));
        // An age of 0 or below shows as not set.
        binding.ageTxt.setText(userInfo.getAge() > 0 ? String.valueOf(userInfo.getAge()) : getString(R.string.acc_not_set));
        // A null or empty address also shows as not set, so one text marks every missing field.
        binding.addressTxt.setText(userInfo.getAddress() == null || userInfo.getAddress().isEmpty() ? getString(R.string.acc_not_set) : userInfo.getAddress());
        binding.emailTxt.setText(userInfo.getEmail());
    }

    private void input(String title, CharSequence current, String key) {
        // If the row shows the not-set placeholder, the input starts empty rather than prefilled
        // with that word. A row with a real value opens with that value.
        String value = getString(R.string.acc_not_set).contentEquals(current) ? "" : current.toString();
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .asInputConfirm(title, "", value, title, text -> {
                    // Blank or whitespace-only input is dropped without a request. Otherwise the
                    // trimmed text is saved, so " abc " is sent as "abc".
                    if (!text.trim().isEmpty()) save(key, text.trim());
                }, null, 0).show();
    }

    private void save(String key, String value) {
        // The age must be one to three digits: "25" and "007" pass, while "1000", "-1" and "2a"
        // stop here with a hint and no request.
        if (key.equals("age") && !value.matches("\\d{1,3}")) {
            TipsHubManager.ShowTipsHub(this, TipHubMode.Hub_Info, getString(R.string.acc_age));
            return;
        }
        LoginLoadingView.ShowLoginLoadingView(this);
        // Only the changed key is posted, e.g. sex=2 or age=25. The reply's data is then taken as
        // the whole updated user.
        NetworkManager.getInstance().requestNetwork(new FormBody.Builder().add(key, value).build(), "/client/api/v1/member/update",
                NetworkTypeEnum.NetworkType_Post, new NetworkStateChangeListener() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoginLoadingView.DismissLoadingView();
                        TipsHubManager.ShowTipsHub(UserInfoActivity.this, TipHubMode.Hub_Failure, getString(R.string.wlycqjcwl));
                    }

                    @Override
                    public void onSuccess(Call call, String json) {
                        LoginLoadingView.DismissLoadingView();
                        UserInfoBean infoBean = GsonUtils.fromJson(json, UserInfoBean.class);
                        // The reply's user replaces the stored one before the views are redrawn
                        // from it. UserEvent_SaveSuccess lets other screens update too.
                        if (infoBean.getCode() == 200) {
                            IUser.getInstance().setUserInfo(infoBean.getData());
                            showUserInfo();
                            EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_SaveSuccess));
                        } else if (infoBean.getCode() == 401) {
                            IUser.getInstance().loginOut();
                            EventBus.getDefault().post(new LoginEvent(LoginEnum.UserEvent_LoginLose));
                            finish();
                        } else {
                            TipsHubManager.ShowTipsHub(UserInfoActivity.this, TipHubMode.Hub_Failure, infoBean.getMessage());
                        }
                    }
                });
    }
}
