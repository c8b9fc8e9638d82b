package supply;

public interface InstanceSupplier<T> {
    T get();
}
