/*
 * Wraps the list of IShare entries that ShareListBuilder.build produces, so the list can travel as
 * one Serializable object. It keeps the given list reference without copying it.
 */
package com.syrevia.loop.logiclayer.share;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 存放一组分享数据
 */
public class ShareListEntity implements Serializable {
    private List<IShare> shareList;

    public ShareListEntity(List<IShare> shareList) {
        this.shareList = shareList;
    }

    public List<IShare> getShareList() {
        return shareList;
    }

    @Override
    public String toString() {
        return "ShareListEntity{" +
                "shareList=" + shareList +
                '}';
    }
}
