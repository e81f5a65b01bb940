package cn.pririrex.www.events;

/**
 * Posted when messages were read, so the unread marks are cleared. Carries no data.
 */
public class MessageReadEvent {
}
