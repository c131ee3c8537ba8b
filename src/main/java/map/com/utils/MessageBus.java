package map.com.utils;

/**
 * The keyed Rx bus under another name: getInstance() is EventBus's one
 * instance, so events published under one name reach subscribers of the other.
 */
public class MessageBus extends EventBus {
}
