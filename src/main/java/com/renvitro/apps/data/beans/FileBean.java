/*
 * Upload response: BaseBean's common status fields plus detail, whose file_id identifies the
 * uploaded file.
 */
package com.renvitro.apps.data.beans;

//上传文件的结果
public class FileBean extends BaseBean {

    private FileDetail detail;

    public FileDetail getDetail() {
        return detail;
    }

    public static class FileDetail {
        private String file_id;//文件id

        public String getFile_id() {
            return file_id;
        }
    }
}
