package com.vellenia.shumei.entity;

import com.vellenia.audiolibrary.mediaplayer.model.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the whole app shares once loaded: the gel colour cards, the effects and the local music.
 */
public class Base {
    public static List<ColourAtlaInfo> mRoscoList = new ArrayList<>();
    public static List<ColourAtlaInfo> mLeeList = new ArrayList<>();
    public static SpecialEfficiencyManager mSpecialEfficiencyManager = new SpecialEfficiencyManager();
    public static List<Music> mMusicList = new ArrayList<>();
}
