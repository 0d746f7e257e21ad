package com.branolio.jiuguan.activity.main;

import com.branolio.jiuguan.bean.UrlBean;

import java.util.List;

/**
 * Contract of the main screen.
 */
public interface IMain {

    interface IMainV {
        /**
         * Gets the list of common links, each with its text and imageUrl.
         */
        void getAllUrlSuccess(List<UrlBean> resultBean);
    }
}
