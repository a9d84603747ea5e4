package net.calronix.lazy.repository.net.dto;

/**
 * One point of a stored trace segment; nothing reads its content yet.
 */
public class TracePointBean {
}
