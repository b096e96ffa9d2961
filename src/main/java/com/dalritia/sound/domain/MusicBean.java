package com.dalritia.sound.domain;

/**
 * The song nested in a mood. The app reads the flat musicName, singerName and musicUrl instead.
 */
public class MusicBean {
}
