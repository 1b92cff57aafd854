package com.galderen.sdk_juhe.utils;

import android.content.Context;
import android.util.Base64;

import com.galderen.sdk_juhe.bean.BaseBean;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Turns a bean into the form fields that GetDataImpl posts: the bean's public fields as JSON,
 * AES-encrypted with the app key (string resource "galderen_app_key", hashed with SHA-256) and
 * Base64-encoded, in the field "data". Null fields are left out.
 */
public class EncryptInterceptor {

    public Map<String, String> doEncrypt(Context context, BaseBean bean) throws Exception {
        JSONObject json = new JSONObject();
        // getFields() returns public fields only, inherited ones included. putOpt leaves out the
        // null values.
        for (Field field : bean.getClass().getFields()) {
            json.putOpt(field.getName(), field.get(bean));
        }
        String appKey = context.getString(context.getResources()
                .getIdentifier("galderen_app_key", "string", context.getPackageName()));
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the app key's length.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] data = cipher.doFinal(json.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, String> form = new HashMap<String, String>();
        // NO_WRAP keeps the Base64 on a single line, without newlines.
        form.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        return form;
    }
}
