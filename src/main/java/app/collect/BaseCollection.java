package app.collect;

import java.util.Collection;

import markers.Ordered;

/** Abstract collection base. */
public abstract class BaseCollection implements Collection, Ordered {
}
