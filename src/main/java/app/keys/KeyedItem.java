package app.keys;

/** Specialisation of {@link KeyHolder} without further members. */
public interface KeyedItem extends KeyHolder {
}
