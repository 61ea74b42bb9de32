/*
 * Shows the signed-in user's avatar and nickname, lets the user change both, opens the
 * certification screen and handles logout. An avatar change runs in steps: the photo picker
 * returns a cropped image to onActivityResult, uploadAvatar posts it as multipart to
 * fileUploadApi, and its success hands the returned hash to updateAvatar, which saves it through
 * changeUserInfo. Nickname edits go straight to updateNickname. On the success path the loading
 * dialog shown by uploadAvatar is dismissed only by updateAvatar's callbacks, so the two calls
 * must stay chained. Successful profile updates post the string "getUserInfo" on EventBus.
 */
package com.ixrelin.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.ixrelin.wallet.bean.FileUploadBean;
import com.ixrelin.wallet.bean.UserInfoBean;
import com.ixrelin.wallet.dialog.EditNameDialog;
import com.ixrelin.wallet.dialog.HeadPortraitDialog;
import com.ixrelin.wallet.util.PreferenceUtils;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class UserInfoActivity extends BaseActivity {

    //    头像修改
    HeadPortraitDialog avatarDialogFactory;
    Dialog avatarDialog;
    //    姓名修改
    EditNameDialog nameDialogFactory;
    Dialog nameDialog;
    //    弹框
    CustomAlertDialog alertDialog;
    Dialog logoutDialog;

    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_userName)
    LinearLayout layoutUserName;
    @BindView(R.id.layout_certification)
    LinearLayout layoutCertification;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Taken from application once in onCreate; updateNickname edits this object and writes it back
     * with setUserInfo.
     */
    UserInfoBean userInfo;
    /**
     * Built on the first album tap and reused afterwards, so the photo-only and crop settings are
     * applied once.
     */
    MediaOptions.Builder mediaOptions;

    Boolean initialized = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // The top bar covers the status bar plus 50dp. For example, a 72 px status bar at density
        // 3 gives 72 + 150 = 222 px; layoutStatus below gets the status bar height alone.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        userInfo = application.getUserInfo();
        initView();
    }

    private void initView() {
        // The certification row stays visible only when the stored "language" int is 1, which is
        // also the value used when nothing is stored.
        if (PreferenceUtils.getInt(context, "language", 1) != 1) {
            layoutCertification.setVisibility(View.GONE);
        }
        initialized = true;
        alertDialog = new CustomAlertDialog(UserInfoActivity.this);

        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        titleBarTvTitle.setText(getResources().getString(R.string.UserInfoActivity_Title));

        avatarDialogFactory = new HeadPortraitDialog(UserInfoActivity.this);
        nameDialogFactory = new EditNameDialog(UserInfoActivity.this);

        // Appending an empty string turns a null nickname into the text "null".
        tvName.setText(application.getUserInfo().getNickname() + "");
        // Picasso loads the avatar URL asynchronously into the circular view.
        Picasso.with(context).load(application.getUserInfo().getAvatar()).into(ivAvatar);
    }


    /**
     * 更新头像信息
     */
    private void updateAvatar(String avatar) {
        // Saves the uploaded file's hash as the avatar, passing it as the second argument with an
        // empty third argument. This method does not show the loading dialog itself, but it
        // dismisses the one uploadAvatar opened on every outcome.
        apiService.changeUserInfo(application.getToken(), avatar, "")
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onError(int code, String errorMsg, int callbackResult) {
                        // Only results marked ERROR are toasted; the dialog is dismissed whatever
                        // the result.
                        if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Posts the plain string "getUserInfo" so EventBus subscribers can
                        // refresh; the avatar image was already swapped by uploadAvatar.
                        EventBus.getDefault().post("getUserInfo");
                        Toast.makeText(context, getResources().getString(R.string.UserInfoActivity_Toast2), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        loadingDialog.dismiss();
                        // After the base handler runs, the network dialog's window background is
                        // set to a default ColorDrawable, whose color is 0, which is fully
                        // transparent.
                        networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
                    }
                });
    }

    /**
     * 更新头像
     */
    private void uploadAvatar(MediaItem mediaItem) {
        // Shown here and dismissed later by updateAvatar's callbacks or by this call's onError.
        loadingDialog.show();
        // Uses the cropped file the picker wrote, not the original photo.
        String Path = mediaItem.getPathCropped(UserInfoActivity.this);
        // The MIME type comes from the file path; the part is sent under form field "file" with
        // the file's own name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(FileUtils.getMimeType(Path)), new File(Path));
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file",
                        new File(Path).getName(), requestFile);

        fileUploadApi.uploadFile(body).enqueue(new ApiCallback<BaseDictResponse<FileUploadBean>>(context) {
            @Override
            public void onError(int code, String errorMsg, int callbackResult) {
                if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse<FileUploadBean> response) {
                // Chains to updateAvatar with the returned hash. The new URL is displayed at once,
                // before the profile save finishes, and the loading dialog stays up until
                // updateAvatar's callback closes it.
                updateAvatar(response.getResult().getHash());
                Picasso.with(context).load(response.getResult().getUrl()).into(ivAvatar);
            }
        });
    }


    /*
    *更新昵称
     */
    private void updateNickname(String nickname) {
        // Unlike the avatar path, this method shows and dismisses the loading dialog itself.
        loadingDialog.show();
        // The nickname goes in the third argument, with an empty second argument.
        apiService.changeUserInfo(application.getToken(), "", nickname)
                .enqueue(new ApiCallback<BaseResponse>(context) {
                    @Override
                    public void onError(int code, String errorMsg, int callbackResult) {
                        if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(context, getResources().getString(R.string.UserInfoActivity_Toast2), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post("getUserInfo");
                        // The label and both cached user copies are updated only after the server
                        // accepts the change, which keeps them in step with it.
                        tvName.setText(nickname + "");
                        userInfo.setNickname(nickname);
                        application.setUserInfo(userInfo);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        loadingDialog.dismiss();
                        networkDialog.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 must match the request code passed to MediaPickerActivity.open when the photo album is
        // chosen.
        if (requestCode == 1000) {
            // Proceeds only when the selection is non-null and the result is RESULT_OK. Only the
            // first selected item is uploaded; any other case is logged and dropped.
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                uploadAvatar(MediaPickerActivity.getMediaItemSelected(data).get(0));
            } else {
                Log.e("Log.e", "Error to get media, NULL");
            }
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_avatar, R.id.layout_userName, R.id.layout_certification, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_avatar:
                // Each tap fetches a dialog from the factory and attaches a fresh listener to its
                // album entry.
                avatarDialog = avatarDialogFactory.getDialog();
                avatarDialog.findViewById(R.id.tv_photo_album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaOptions == null) {
                            mediaOptions = new MediaOptions.Builder();
                            mediaOptions.selectPhoto();

                            mediaOptions.setIsCropped(true);
                            // Cropped output always goes to temp.png at the external storage root,
                            // so each pick overwrites the previous crop.
                            mediaOptions.setCroppedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/temp.png"));

                        }
                        // Request code 1000 is the one onActivityResult checks.
                        MediaPickerActivity.open(UserInfoActivity.this, 1000, mediaOptions.build());

                        avatarDialog.dismiss();
                    }
                });

                break;
            case R.id.layout_userName:
                nameDialog = nameDialogFactory.getDialog();
                EditText nameEdit = (EditText) nameDialog.findViewById(R.id.et_name);
                nameDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty or whitespace-only input shows a toast and leaves the dialog open.
                        if (nameEdit.getText().toString().trim().length() == 0) {
                            Toast.makeText(UserInfoActivity.this, getResources().getString(R.string.UserInfoActivity_Toast1), Toast.LENGTH_SHORT).show();
                        } else {
                            nameDialog.dismiss();
                            // The dialog is dismissed before the request starts; the trimmed text
                            // is what gets saved.
                            updateNickname(nameEdit.getText().toString().trim());
                            // Clears the field so the next time this dialog opens it starts empty.
                            nameEdit.setText("");
                        }
                    }
                });
                break;
            case R.id.layout_certification:
                startActivity(new Intent(context, ACActivity.class));
                break;
            case R.id.tv_enter:
                // Builds the logout confirmation from three string resources, with true passed as
                // the last argument to CustomAlertDialog.
                logoutDialog = alertDialog
                        .showDialog(getResources().getString(R.string.UserInfoActivity_Dialog_message)
                                , getResources().getString(R.string.UserInfoActivity_Dialog_c)
                                , getResources().getString(R.string.UserInfoActivity_Dialog_e)
                                , true);
                // This tv_enter is looked up inside the dialog, not the screen's own logout button
                // that shares the id.
                logoutDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                        // Asks AppManager to finish all activities and then opens LoginActivity;
                        // finish() also ends this screen.
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
