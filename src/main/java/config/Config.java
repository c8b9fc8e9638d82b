package config;

/**
 * The configuration handed to a di.factories.Service.
 */
public class Config {
}
