/*
 * Lets a view hold its own CustOption and accept an image source as a URL or File.
 */
package com.bradetro.frame.imageLoader.wrapper;

import com.bradetro.frame.imageLoader.cust.CustOption;

import java.io.File;

public interface IImageView {

    public void setCustOption(CustOption option);

    public CustOption getCustOption();

    public void setCustUrl(String url);

    public void setCustUrl(File file);

}
