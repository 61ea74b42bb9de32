/*
 * Retrofit declaration for uploading one file as a multipart POST to file/upload. The reply's
 * result is parsed as a FileUploadBean inside BaseDictResponse.
 */
package com.ixrelin.wallet.api;

import com.ixrelin.wallet.bean.FileUploadBean;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadApi {
    //上传文件
    @Multipart
    @POST("file/upload")
    Call<BaseDictResponse<FileUploadBean>> uploadFile(@Part MultipartBody.Part file);
}
