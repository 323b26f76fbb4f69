package cn.daltetix.groupContacts.view;

/**
 * 标示接口
 */
public interface EmptyMarker {
}
