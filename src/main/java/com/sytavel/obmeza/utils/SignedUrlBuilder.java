/*
 * Builds a signed link from a short URL. It appends user fields and a nonce, timestamp and
 * web_token part, then a SHA-256 signature over that part joined with a signing key.
 */
package com.sytavel.obmeza.utils;

import android.net.Uri;

import com.facebook.internal.Utility;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;

public class SignedUrlBuilder {
    /**
     * 拼接数字签名链接
     */
    public static String buildSignedUrl(String shortUrl) {
        // Empty input gives an empty string rather than a link.
        if (StringUtils.isEmpty(shortUrl)) {
            return "";
        }
        final String pwk = "YOUR_SIGNING_KEY";
        final String signature = "signature";
        final String encryption_algorithm = "encryption_algorithm";
        StringBuilder params = new StringBuilder("nonce=");
        params.append(Util.md5(AppLocalConfig.getInstance().getCurrentTimeStamp() + ""))
                .append("&")
                .append("timestamp=" + AppLocalConfig.getInstance().getCurrentTimeStamp())
                .append("&")
                .append("web_token=" + ObmezaApplication.getUid());
        // The fields are joined with &, so shortUrl is expected to carry a query already. Email
        // and names are URL-encoded; gender and the new-user flag are not.
        StringBuilder result = new StringBuilder(shortUrl).append("&").append("c_email=").append(Uri.encode(ObmezaApplication.getUserEmail())).append("&").append("c_cf_userId=").
                append(ObmezaApplication.getUid()).append("&").append("c_cf_gender=")
                .append(ObmezaApplication.getLoginResponse().getUserInfo().gender).append("&").append("c_cf_first_name=")
                .append(Uri.encode(ObmezaApplication.getLoginResponse().getUserInfo().first_name)).append("&").append("c_cf_last_name=")
                .append(Uri.encode(ObmezaApplication.getLoginResponse().getUserInfo().last_name)).append("&").append("c_cf_new_user=")
                .append(ObmezaApplication.getLoginResponse().getNoticeInfo().newuser)
                .append("&");
        result.append(params);
        // 密钥只参与签名计算，不拼入链接
        params.append("&").append(pwk);
        // The hashed text is, for example, nonce=N&timestamp=T&web_token=U&K, with K the key;
        // result already holds the same text without &K.
        String sign = Utility.sha256hash(params.toString());
        // The hex digest is upper-cased; if sha256hash returns null, the text null ends up in the
        // link.
        sign = sign != null ? sign.toUpperCase() : sign;
        result.append("&").append(encryption_algorithm).append("=SHA256&").append(signature).append("=").append(sign);
        return result.toString();
    }
}
