// Stand-in for the aigestudio downloader's cn.aigestudio.downloader.bizs.DLInfo: where a download
// goes and how far it is. currentBytes counts the bytes of a transfer under way and is 0 again once
// the file is complete.
package cn.aigestudio.downloader.bizs;

public class DLInfo {
    public String dirPath;
    public String fileName;
    public int totalBytes;
    public int currentBytes;
}
