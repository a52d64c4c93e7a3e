/*
 * Maps a file name to an icon resource or a FileType category by its extension, ignoring case.
 * Both methods test only the final suffix, so "a.pdf.png" counts as a picture and "png" without a
 * dot counts as common or OTHER. The two lists mostly agree, but they differ for text files.
 */
package map.android.com.lib;

import android.text.TextUtils;

/**
 * @Description: 获取文件类型，文件图标
 */
public class ExplorUtils {

    /**
     * 文件图标
     */
    public static int getFileIconRes(String fileName) {
        // Null or empty names get the common icon instead of throwing.
        if (TextUtils.isEmpty(fileName)) {
            return R.drawable.ic_tag_file_common;
        }
        // Lowercasing first lets "Photo.JPG" match ".jpg".
        String lowerName = fileName.toLowerCase();
        if (lowerName.endsWith(".jpg") || lowerName.endsWith(".gif") || lowerName.endsWith(".png")
                || lowerName.endsWith(".tiff") || lowerName.endsWith(".bmp") || lowerName.endsWith(".jpeg")) {
            return R.drawable.ic_tag_file_pic;
        } else if (lowerName.endsWith(".pdf")) {
            return R.drawable.ic_tag_file_pdf;
        } else if (lowerName.endsWith(".txt")) {
            return R.drawable.ic_tag_file_txt;
        } else if (lowerName.endsWith(".xlsx") || lowerName.endsWith(".xls")) {
            // Both Excel suffixes map to the drawable spelled ic_tag_file_excle.
            return R.drawable.ic_tag_file_excle;
        } else if (lowerName.endsWith(".doc") || lowerName.endsWith(".docx")) {
            return R.drawable.ic_tag_file_word;
        } else if (lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")) {
            return R.drawable.ic_tag_file_ppt;
        } else if (lowerName.endsWith(".m3u8") || lowerName.endsWith(".mp4") || lowerName.endsWith(".mov")) {
            return R.drawable.ic_tag_file_video;
        } else if (lowerName.endsWith(".mp3") || lowerName.endsWith(".wav")) {
            return R.drawable.ic_tag_file_audio;
        } else {
            return R.drawable.ic_tag_file_common;
        }
    }

    /**
     * 获取文件类型
     */
    public static FileType getFileType(String fileName) {
        // Null or empty names give OTHER.
        if (TextUtils.isEmpty(fileName)) {
            return FileType.OTHER;
        }
        String lowerName = fileName.toLowerCase();
        // Office documents and PDF are grouped as FILE, while ".txt", which has its own icon
        // above, falls through to OTHER here.
        if (lowerName.endsWith(".xlsx") || lowerName.endsWith(".xls")
                || lowerName.endsWith(".doc") || lowerName.endsWith(".docx")
                || lowerName.endsWith(".ppt") || lowerName.endsWith(".pptx")
                || lowerName.endsWith(".pdf")) {
            return FileType.FILE;
        } else if (lowerName.endsWith(".jpg") || lowerName.endsWith(".gif")
                || lowerName.endsWith(".png") || lowerName.endsWith(".tiff")
                || lowerName.endsWith(".bmp") || lowerName.endsWith(".jpeg")) {
            return FileType.IMAGE;
        } else if (lowerName.endsWith(".m3u8") || lowerName.endsWith(".mp4") || lowerName.endsWith(".mov")) {
            return FileType.Video;
        } else if (lowerName.endsWith(".mp3") || lowerName.endsWith(".wav")) {
            return FileType.Audio;
        } else {
            return FileType.OTHER;
        }
    }
}
