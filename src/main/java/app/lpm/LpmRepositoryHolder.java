/*
 * Keeps one shared factory, though each get() on it still yields a new repository.
 */
package app.lpm;

public abstract class LpmRepositoryHolder {
    
    public static final LpmRepositoryFactory factory = new LpmRepositoryFactory();
    
}
