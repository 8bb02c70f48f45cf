/*
 * Holds title, add_time and content strings, an is_collect int and a list of Accessory rows, each
 * a file_name and file_path pair. The Accessory list is returned by reference and is null, not
 * empty, when never set.
 */
package com.dorromex.bnzbsy.bean;

import java.util.List;

public class ProjectDetailsBean {
    private String title;
    private String add_time;
    private String content;
    /**
     * The same kind of int field as ClassificationBean's is_collect, and it reads 0 when never
     * set.
     */
    private int is_collect;
    private List<Accessory> accessory;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public void setAccessory(List<Accessory> accessory) {
        this.accessory = accessory;
    }

    /**
     * Static nested, so instances need no outer ProjectDetailsBean. Both fields are plain strings,
     * and nothing here checks the path.
     */
    public static class Accessory {
        private String file_name;
        private String file_path;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
