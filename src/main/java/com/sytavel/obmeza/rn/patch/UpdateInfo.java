/*
 * Data holder for a JS bundle update: previous and new bundle versions, a full-package flag, the
 * package file and its MD5. getSubVersion extracts the number after the dot in the new version.
 */
package com.sytavel.obmeza.rn.patch;

import androidx.annotation.Keep;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
/** RN jsbundle 更新信息 */
public class UpdateInfo {
    public String pre_jsbundle_version;
    public String jsbundle_version;
    public boolean is_full_package;
    // 资源包文件
    public String file;

    // MD5 校验码
    public String file_md5;

    public UpdateInfo(String pre_jsbundle_version, String jsbundle_version, boolean is_full_package, String file, String file_md5) {
        this.pre_jsbundle_version = pre_jsbundle_version;
        this.jsbundle_version = jsbundle_version;
        this.is_full_package = is_full_package;
        this.file = file;
        this.file_md5 = file_md5;
    }

    /**
     * 解析版本的子版本号
     */
    public Long getSubVersion() {
        // The whole string must be digits, a dot, digits: "3.17" gives 17, while "3.17.1" or
        // "v3.17" give null; jsbundle_version must be non-null.
        Pattern pattern = Pattern.compile("[0-9]+\\.([0-9]+)");
        Matcher matcher = pattern.matcher(jsbundle_version);
        if (matcher.matches()) {
            return Long.parseLong(matcher.group(1));
        }
        return null;
    }
}
