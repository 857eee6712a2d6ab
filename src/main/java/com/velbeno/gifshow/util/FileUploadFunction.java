/*
 * An RxJava function that takes an API response carrying an upload token and starts a multipart
 * upload of the stored file under the stored key. It returns the mapped upload call, not its
 * result.
 */
package com.velbeno.gifshow.util;

import com.velbeno.gifshow.retrofit.service.CommonUploadService;
import com.velbeno.gifshow.upload.DebugFileUploadTokenResponse;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.multipart.MultipartParts;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Function;

import java.io.File;

public final class FileUploadFunction implements Function {
    private final String key;
    private final File file;

    public FileUploadFunction(String str, File file) {
        this.key = str;
        this.file = file;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be an ApiResponse whose data is a DebugFileUploadTokenResponse; any other
        // type fails with a ClassCastException.
        return ImplRegistry.getInstance(CommonUploadService.class).commonFileUpload(((DebugFileUploadTokenResponse) ((ApiResponse) obj).data).mUploadToken, this.key, MultipartParts.createFilePart("file", this.file)).map(new ResponseMapper<>());
    }
}
