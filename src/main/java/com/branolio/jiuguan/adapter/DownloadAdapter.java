/*
 * Binds a list of FileInfo records into rows of the item_download_content layout, each showing a
 * file name, a formatted size and a time. The base adapter creates an IconViewHolder for each row,
 * which looks up its three text views once, and convert fills them for every item bound.
 */
package com.branolio.jiuguan.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branolio.jiuguan.R;
import com.branolio.jiuguan.bean.FileInfo;
import com.branolio.jiuguan.utils.FileUtil;

import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<FileInfo, DownloadAdapter.IconViewHolder> {


    /**
     * The given list becomes the base adapter's backing data, so rows reflect whatever that list
     * holds.
     */
    public DownloadAdapter( List data) {
        super(R.layout.item_download_content,data);

    }

    @Override
    protected void convert(DownloadAdapter.IconViewHolder holder, FileInfo fileInfo) {

        holder.tvContent.setText(fileInfo.getFileName());
        // The size goes through FileUtil.FormetFileSize first, so the row shows the formatted text
        // rather than the raw number.
        holder.tvSize.setText(FileUtil.FormetFileSize(fileInfo.getFileSize()));
        holder.tvTime.setText(fileInfo.getTime());

    }

    class IconViewHolder extends BaseViewHolder {
        private final TextView tvContent;
        private final TextView tvSize;
        private final TextView tvTime;

        /**
         * The views are found once when the holder is built, so rebinding a recycled row does no
         * further lookups.
         */
        public IconViewHolder(View view) {
            super(view);

            tvContent = ((TextView) view.findViewById(R.id.tv_content));
            tvSize = ((TextView) view.findViewById(R.id.tv_size));
            tvTime = ((TextView) view.findViewById(R.id.tv_time));
        }
    }

}
