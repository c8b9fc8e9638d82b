package provider;

public interface InstanceProvider<T> {
    T get();
}
