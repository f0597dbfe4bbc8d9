/*
 * A Serializable wrapper around a list of RespMusicEntity. It stores the given list reference as
 * is, with no copy.
 */
package com.syrevia.loop.task.bean;

import com.bradetro.frame.moudle.bean.RespMusicEntity;

import java.io.Serializable;
import java.util.List;

public class MusicListSerial implements Serializable{
    public List<RespMusicEntity> getMusicEntities() {
        return musicEntities;
    }

    public  MusicListSerial(List<RespMusicEntity> list) {
        musicEntities = list;
    }

    private  List<RespMusicEntity> musicEntities;

}
