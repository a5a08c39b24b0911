package com.zenbetia.xinao.ui.procedureManagement.request;

import java.io.Serializable;
import java.util.List;

/** 工序照片/视频上报（reportGxMedia）的请求体。 */
public class RePortGxMediaResponse implements Serializable {

    private String proid;
    private String gxid;
    private String checkindex;
    private String isprivate;
    private String creater;
    private String createrid;
    private List<FilesDTO> files;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getGxid() {
        return gxid;
    }

    public void setGxid(String gxid) {
        this.gxid = gxid;
    }

    public String getCheckindex() {
        return checkindex;
    }

    public void setCheckindex(String checkindex) {
        this.checkindex = checkindex;
    }

    public String getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(String isprivate) {
        this.isprivate = isprivate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreaterid() {
        return createrid;
    }

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }

    public List<FilesDTO> getFiles() {
        return files;
    }

    public void setFiles(List<FilesDTO> files) {
        this.files = files;
    }

    /** 一个拍照项（gid）下的文件 */
    public static class FilesDTO implements Serializable {

        private String gid;
        private List<ModuleFilesDTO> moduleFiles;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public List<ModuleFilesDTO> getModuleFiles() {
            return moduleFiles;
        }

        public void setModuleFiles(List<ModuleFilesDTO> moduleFiles) {
            this.moduleFiles = moduleFiles;
        }

        public static class ModuleFilesDTO implements Serializable {

            private String url;
            private String filename;
            private int label;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public int getLabel() {
                return label;
            }

            public void setLabel(int label) {
                this.label = label;
            }
        }
    }
}
