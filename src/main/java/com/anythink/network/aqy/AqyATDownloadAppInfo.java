/*
 * Adapts the ad network's app compliance info into the mediation's ATAdAppInfo. The constructor
 * copies the app name, sorts text lines into publisher and version by keyword, and picks three
 * link URLs out of a keyed map. The getters then return those fields as they are.
 */
package com.anythink.network.aqy;

import android.text.TextUtils;

import com.anythink.core.api.ATAdAppInfo;
import com.mcto.sspsdk.IQyAppComplianceInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AqyATDownloadAppInfo  extends ATAdAppInfo {


    /**
     * 应用版本号
     */
    public String appVersion;
    /**
     * 权限列表
     */
    public String appPermissionLink;
    /**
     * 应用功能列表
     */
    public String functionLink;

    /**
     * 隐私政策
     */
    public   String  appPrivacyLink;


    /**
     * 包大小byte
     */
    public long appSize ;

    /**
     * 应用名称
     */
    public String appName ;


    /**
     * 发布方
     */
    public String publisher ;


    /**
     * 包名
     */
    public String appPackageName;


    /**
     * 下载次数
     */
    public  String appDownloadCount;

    private  String TAG ="AqyATDownloadAppInfo";

    /**
     * Any exception, including a null argument, is printed and swallowed. The object is then left
     * with whatever fields were set before the failure.
     */
    public AqyATDownloadAppInfo(IQyAppComplianceInfo appComplianceInfo){
        try{
            appName =appComplianceInfo.getAppName();
            List<String> fixInfoList = appComplianceInfo.getFixInfoList();
            Map<String, String>  linkInfoMap = appComplianceInfo.getLinkInfoMap();
            Objects.toString(fixInfoList);
            Objects.toString(linkInfoMap);
            // A null list or map throws at this point, leaving only appName set if it was already
            // read.
            if(!fixInfoList.isEmpty()){
                for( int i = 0;i<fixInfoList.size();i++){
                    String fix=fixInfoList.get(i);
                    if(!TextUtils.isEmpty(fix)){
                        // The developer keyword is tested first, so a line holding both keywords
                        // becomes publisher. A later matching line overwrites an earlier one.
                        if(fix.contains("开发者")){
                            publisher=fix;
                        }else if(fix.contains("版本")){
                            appVersion=fix;
                        }
                    }
                }
            }
            if(!linkInfoMap.isEmpty()){
                // Links are looked up by fixed keys for the permission list, app function and
                // privacy terms. A missing key leaves that field null.
                appPermissionLink = linkInfoMap.get("权限列表");
                functionLink = linkInfoMap.get("应用功能");
                appPrivacyLink = linkInfoMap.get("隐私条款");
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
    @Override
    public String getPublisher() {
        return publisher;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }
    @Override
    public String getAppPrivacyUrl() {
        return appPrivacyLink;
    }
    @Override
    public String getAppPermissonUrl() {
        return appPermissionLink;
    }
    @Override
    public long getAppSize() {
        return appSize;
    }
    @Override
    public String getAppName() {
        return appName;
    }
    @Override
    public String getAppPackageName() {
        return appPackageName;
    }
    @Override
    public String getDownloadCount() {
        return appDownloadCount;
    }

    @Override
    public String getFunctionUrl() {
        return functionLink;
    }
}
