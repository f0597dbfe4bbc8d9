/*
 * Describes one leaderboard by its id, name, picture address and path, all strings kept as given.
 */
package com.bradetro.frame.moudle.bean;

/**
 * One leaderboard of the boards tab.
 */
public class RespBoardEntity {

    /**
     * board_id is a string, so compare ids with equals and not with ==.
     */
    private String board_id;
    private String name;
    private String pic_url;
    private String path;

    public String getBoard_id() {
        return board_id;
    }

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
