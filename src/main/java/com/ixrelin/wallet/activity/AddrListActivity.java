/*
 * Lists the saved addresses for one address type, which arrives as the AddrBean extra. The user
 * can add, delete or copy addresses here, or pick one and return it when the needResult extra
 * names a transfer screen. onCreate reads both extras before initViews builds the adapter, dialogs
 * and title, and loadAddrs then fills the shared addrs list. The right title icon opens the add
 * dialog, whose scan icon starts the QR scanner with request 1001. onActivityResult writes the
 * scanned address into that dialog's field. addAddr reloads from the server on success, while
 * deleteAddr removes the row locally.
 */
package com.ixrelin.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ixrelin.wallet.bean.AddrBean;
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.dialog.EditAddressDialog;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.ixrelin.wallet.zxing.QRCodeScanActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

/***
 *
 * 添加地址列表
 */
public class AddrListActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.titleBar_iv_right)
    ImageView titleBarIvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    ArrayList<AddrBean> addrs = new ArrayList<>();
    BaseQuickRecycleAdapter adapter;
    CustomAlertDialog alertDialog;
    Dialog confirmDialog;
    /**
     * This field is never null, because onCreate appends "" to the extra. A missing extra
     * therefore becomes the text "null", which simply matches none of the picker sources.
     */
    String source = "";
    ClipboardManager clipboard;
    /**
     * The address type chosen on the previous screen. Its id scopes both listAddresses and
     * addAddress, and initViews reads its short name, so it must be set before initViews runs.
     */
    AddrBean currentAddr;
    EditAddressDialog dialogFactory;
    /**
     * Holds the add dialog most recently opened from the right icon. onActivityResult reads the
     * address field from it, so a scan result only makes sense after that icon was tapped.
     */
    Dialog dialog;

    private void initViews() {
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        alertDialog = new CustomAlertDialog(this);
        dialogFactory = new EditAddressDialog(this);
        // The title is the type's short name followed by a localized suffix.
        titleBarTvTitle.setText(currentAddr.getShort_name() + getResources().getString(R.string.AddrListA_Title));
        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        titleBarIvRight.setVisibility(View.VISIBLE);
        titleBarIvRight.setImageResource(R.mipmap.ic_addradd);
        adapter = new BaseQuickRecycleAdapter<AddrBean>(R.layout.layout_item_addr, addrs) {
            @Override
            protected void convert(BaseViewHolder holder, final AddrBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getName() + "");
                holder.setText(R.id.tv_addr, bean.getAddress() + "");
                LinearLayout layout_change = holder.getView(R.id.layout);
                // In picker mode the per-row copy and delete controls are hidden, leaving a tap on
                // the row as the only action.
                layout_change.setVisibility(source.equals("TransferActivity") || source.equals("LockingTransferActivity") || source.equals("PutForwardActivity") ? View.GONE : View.VISIBLE);
                LinearLayout layout_get = holder.getView(R.id.layout_get);
                LinearLayout layout_delete = holder.getView(R.id.layout_delete);
                layout_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each delete tap builds a new confirmation dialog and stores it in the
                        // shared field; the confirm listener then uses whichever dialog was shown
                        // last.
                        confirmDialog = alertDialog.showDialog(
                                mContext.getResources().getString(R.string.AddrListA_Delete),
                                mContext.getResources().getString(R.string.AddrListA_cancel),
                                mContext.getResources().getString(R.string.AddrListA_enter), true);
                        confirmDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                // The id and position come from the moment the row was bound, and
                                // deleteAddr relies on that position still matching addrs.
                                deleteAddr(bean.getId(), position);
                            }
                        });
                    }
                });
                layout_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The full address text goes to the clipboard, and a toast confirms the
                        // copy.
                        clipboard.setText(bean.getAddress());
                        Toast.makeText(mContext, R.string.AddrListA_Taost, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only the three transfer screens make rows selectable. From any other source, tapping a
        // row does nothing.
        if (source.equals("TransferActivity") || source.equals("LockingTransferActivity") || source.equals("PutForwardActivity")) {
            adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    // The chosen AddrBean goes back to the caller under the "addr" extra with
                    // RESULT_OK.
                    intent.putExtra("addr", addrs.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Shows the loading dialog until the request ends. On success it removes the row at the given
     * index instead of reloading, so the index must still point at the deleted bean.
     */
    private void deleteAddr(String Id, final int position) {
        loadingDialog.show();
        apiService.deleteAddress(application.getToken(), Id).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String message, int callbackResult) {
                if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(AddrListActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is dismissed on every error, including those that show no
                // toast.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(AddrListActivity.this.context, R.string.AddrListA_Taost_Delete_Success, Toast.LENGTH_SHORT).show();
                addrs.remove(position);
                // When the last address is removed, the empty-state hint appears.
                if (addrs.size() == 0)
                    ivHint.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }
        });
    }

    private void addAddr(String name, String address) {
        loadingDialog.show();
        // The new address is tied to the current type through currentAddr's id, passed as the last
        // argument.
        apiService.addAddress(application.getToken(), null, name, address, currentAddr.getId()).enqueue(new ApiCallback<BaseResponse>(context) {
            @Override
            public void onError(int code, String message, int callbackResult) {
                if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(AddrListActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                // After a successful add, the list is reloaded from the server rather than updated
                // locally, so it reflects what the server stored.
                loadAddrs();
                Toast.makeText(AddrListActivity.this.context, R.string.AddrListA_Taost_Success, Toast.LENGTH_SHORT).show();
                // RESULT_OK is set here so a caller that started this screen for a result sees
                // success even if the user leaves with the back icon.
                setResult(RESULT_OK);
            }
        });
    }

    private void loadAddrs() {
        loadingDialog.show();
        apiService.listAddresses(application.getToken(), currentAddr.getId()).enqueue(new ApiCallback<BaseDictResponse>(context) {
            @Override
            public void onError(int code, String message, int callbackResult) {
                if (callbackResult == ApiCallback.CallbackResult.ERROR.ordinal()) {
                    Toast.makeText(AddrListActivity.this.context, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // As on the type list, the response is re-serialized, passed through
                // ResponseDecoder, and read as a ResultBean whose result text is a JSON array of
                // AddrBean.
                Gson gson = new Gson();
                String json = gson.toJson(response);
                json = ResponseDecoder.decode(json, context);
                ResultBean resultBean = gson.fromJson(json, ResultBean.class);
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(resultBean.getResult()).getAsJsonArray();
                Gson gson2 = new Gson();
                ArrayList<AddrBean> list = new ArrayList<>();
                for (JsonElement element : array) {
                    list.add(gson2.fromJson(element, AddrBean.class));
                }

                // The hint is hidden first and shown again only when the refreshed list is empty,
                // so it tracks the latest load.
                ivHint.setVisibility(View.GONE);
                addrs.clear();
                addrs.addAll(list);
                if (addrs.size() == 0)
                    ivHint.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, such as a scan the user backed out of, are ignored for
        // every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //扫描二维码
            case 1001:
                if (data != null) {
                    EditText et_address = (EditText) dialog.findViewById(R.id.et_addr_address);
                    String currency = data.getStringExtra("recode");
                    String finalCurrency;
                    // Scanned text is checked in this order. JSON containing "currency", "{" and
                    // "get" is read as a CurrencyBean, and its address is used; if it has none,
                    // nothing happens, and if it is no JSON, a toast rejects it. Text with
                    // "ethereum:" keeps what follows the first colon, so "ethereum:0xab12" gives
                    // "0xab12". Any other text must contain "0x" and is used whole; otherwise a
                    // toast rejects it.
                    if (currency.indexOf("currency") != -1 && currency.indexOf("{") != -1 && currency.indexOf("get") != -1) {
                        CurrencyBean currencyBean;
                        try {
                            currencyBean = new Gson().fromJson(currency, CurrencyBean.class);
                        } catch (JsonSyntaxException e) {
                            Toast.makeText(context, R.string.AddrListA_Taost_Twoerror, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (currencyBean.getAddress() == null)
                            return;
                        finalCurrency = currencyBean.getAddress();
                    } else if (currency.indexOf("ethereum:") != -1) {
                        finalCurrency = currency.substring(currency.indexOf(":") + 1);
                    } else {
                        if (currency.indexOf("0x") == -1) {
                            Toast.makeText(context, R.string.AddrListA_Taost_Twoerror, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Here the untouched scan text is used whole. It is the same value as
                        // currency, read again from the extra.
                        finalCurrency = data.getStringExtra("recode");
                    }
                    et_address.setText(finalCurrency);
                    // The cursor moves to the end of the inserted address.
                    et_address.setSelection(et_address.getText().length());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_list);
        ButterKnife.bind(this);
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(context) + DensityUtils.dip2px(context, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(context);
        // The needResult extra decides picker mode. See source for how a missing value is handled.
        source = getIntent().getStringExtra("needResult") + "";
        // currentAddr must be read before initViews, which uses it for the title.
        currentAddr = (AddrBean) getIntent().getSerializableExtra("AddrBean");
        initViews();
        loadAddrs();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_iv_right:
                // dialogFactory supplies the dialog, and its scan and confirm listeners are
                // attached again each time the icon is tapped.
                dialog = dialogFactory.getDialog();
                final EditText et_name = (EditText) dialog.findViewById(R.id.et_addr_name);
                final EditText et_address = (EditText) dialog.findViewById(R.id.et_addr_address);
                ImageView iv_choose = (ImageView) dialog.findViewById(R.id.iv_choose);
                iv_choose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 1001 is the one onActivityResult handles as a QR scan.
                        startActivityForResult(new Intent(context, QRCodeScanActivity.class), 1001);
                    }
                });

                dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Emptiness is checked on the trimmed text, as it is sent.
                        if (et_name.getText().toString().trim().length() == 0) {
                            Toast.makeText(AddrListActivity.this, R.string.AddrListA_Taost_Name, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (et_address.getText().toString().trim().length() == 0) {
                            Toast.makeText(AddrListActivity.this, R.string.AddrListA_Taost_addr, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The trimmed name and address are sent. The fields are cleared and the
                        // dialog closed as soon as the request starts, not after it succeeds.
                        addAddr(et_name.getText().toString().trim(), et_address.getText().toString().trim());
                        et_address.setText("");
                        et_name.setText("");
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
}
