package org.jaltavia.engine.media.config;

/**
 * The engine interface's name for {@link org.jaltavia.engine.model.config.AudioConfig}: the same settings.
 */
public class AudioConfig extends org.jaltavia.engine.model.config.AudioConfig {
}
