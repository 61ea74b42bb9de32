/*
 * Holds static helpers shared by the money tests. currency fetches the wallet list through the
 * same API call and decoding the app uses. The await-based helpers poll until a condition holds,
 * for screens that load asynchronously. balance reads the server's state instead of the UI. qr
 * decodes the QR image a view shows with zxing.
 */
package com.ixrelin.wallet.money;

import static com.ixrelin.wallet.TestSupport.app;
import static com.ixrelin.wallet.TestSupport.await;
import static com.ixrelin.wallet.TestSupport.server;
import static com.ixrelin.wallet.TestSupport.text;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixrelin.wallet.bean.CurrencyBean;
import com.ixrelin.wallet.bean.ResultBean;
import com.ixrelin.wallet.util.ResponseDecoder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Steps the money screens' tests share: the wallet list's currency, waiting for texts, dialogs and toasts, balances, QR codes. */
class MoneySteps {

    /** The wallet list's row for a currency, as WalletFragment reads useraccount/balance1 and hands it on. */
    static CurrencyBean currency(String id) throws Exception {
        // Only the first page of 20 rows is read; a currency past the twentieth would not be
        // found.
        BaseDictResponse response = app().apiService.listBalance(app().getToken(), 1, 20).execute().body();
        // The response is serialised back to JSON and run through the app's own ResponseDecoder;
        // the result field then holds a JSON array as a string.
        ResultBean result = new Gson().fromJson(ResponseDecoder.decode(new Gson().toJson(response), app()), ResultBean.class);
        // Each array element is mapped to a CurrencyBean, and the first one whose currency id
        // matches is returned.
        for (JsonElement e : new JsonParser().parse(result.getResult()).getAsJsonArray()) {
            CurrencyBean bean = new Gson().fromJson(e, CurrencyBean.class);
            if (id.equals(bean.getCurrency())) {
                return bean;
            }
        }
        // No match fails the test instead of returning null.
        throw new AssertionError("no currency " + id);
    }

    static void awaitText(final Activity a, final int id) {
        // Waits until the view has any text, which is how async values such as fees show up.
        await(() -> text(a, id).length() > 0);
    }

    /** Waits for a dialog holding the view id, and returns it. */
    static Dialog awaitDialog(final int id) {
        // All three checks are needed: an older dismissed dialog, or a showing one without the
        // view, would otherwise be returned.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void awaitToast(final String text) {
        // Compares only the latest toast, and needs an exact match.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static BigDecimal balance(String mobile, String currency) {
        // Reads the server's balance, so it reflects what the server booked and not what a screen
        // shows.
        return server().state.byMobile(mobile).balance(currency);
    }

    /** Reads the QR code an ImageView shows, with zxing. */
    static String qr(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row; RGBLuminanceSource turns them into greyscale for the
        // binarizer.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Throws zxing's NotFoundException if no QR code can be found in the image.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
