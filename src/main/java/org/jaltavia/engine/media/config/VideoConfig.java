package org.jaltavia.engine.media.config;

/**
 * The engine interface's name for {@link org.jaltavia.engine.model.config.VideoConfig}: the same settings.
 */
public class VideoConfig extends org.jaltavia.engine.model.config.VideoConfig {
}
