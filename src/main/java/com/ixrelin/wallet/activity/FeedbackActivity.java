/*
 * Sends the user's feedback text to the server and closes the screen once it is accepted. The
 * confirm button calls submit(), which checks the text, shows the loading dialog and queues the
 * addFeedback request; the callback hides the dialog again on either outcome.
 */
package com.ixrelin.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixrelin.wallet.R;
import com.ixrelin.wallet.api.ApiCallback;
import com.ixrelin.wallet.base.BaseActivity;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import retrofit2.Call;

/**
 * 意见反馈: the user's text goes to feedback/add with the user's mobile; an empty text is refused
 * with a toast, a sent one is thanked with a toast and the screen closes.
 */
public class FeedbackActivity extends BaseActivity {
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first means text made only of spaces counts as empty and is refused with the
        // first toast.
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(context, getResources().getString(R.string.FeedbackActivity_Toast1), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // Needs a logged-in user, because the user's mobile is read from the stored user info. The
        // last argument always sends "android" as the client type.
        apiService.addFeedback(application.getToken(), application.getUserInfo().getMobile(), content, "android").enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String errorMsg, int callbackResult) {
                // Only an ERROR result gets the server message as a toast; other results show
                // nothing here.
                if (callbackResult == CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on both failure and success, so the screen is never left
                // blocked.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                Toast.makeText(context, getResources().getString(R.string.FeedbackActivity_Toast2), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
