/*
 * The signer used for API requests. sign joins the collected query and body params into one string
 * with no separator, encodes it as UTF-8 and passes the bytes, the app context and the SDK level
 * to CPU.computeSignature. It returns that signature under the name sig. signToken returns its
 * hash under __NStokensig, the name KwaiRequestParamsProvider writes it to.
 */
package com.velbeno.gifshow.retrofit;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.velbeno.gifshow.util.CPU;
import com.velbeno.retrofit.RetrofitManager;
import com.velbeno.retrofit.Signatures;
import com.velbeno.retrofit.tag.ParamCollector;

import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.binary.StringUtils;
import org.apache.commons.codec.digest.DigestUtils;

public final class RequestSignatureProvider implements Signatures.Signer {
    @Override
    public final Pair<String, String> sign(Map<String, String> queryParams, Map<String, String> bodyParams) {
        return new Pair<>("sig", CPU.computeSignature(RetrofitManager.getInstance().config.getContext(), TextUtils.join("", ParamCollector.collectParams(queryParams, bodyParams)).getBytes(org.apache.commons.io.Charsets.UTF_8), Build.VERSION.SDK_INT));
    }

    @Override
    public final Pair<String, String> signToken(String md5, String client_salt) {
        // SHA-256 of the md5 string followed by the salt, hex encoded.
        return new Pair<>("__NStokensig", Hex.encodeHexString(DigestUtils.getDigest("SHA-256").digest(StringUtils.getBytesUtf8(md5 + client_salt))));
    }
}
