// Stand-in for the event publisher handed to plugins (library code under an invented name).
package events;

public interface Publisher {
}
