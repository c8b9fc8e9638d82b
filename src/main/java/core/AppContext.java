package core;

/**
 * The SDK's own context object, handed to a di.factories.Service. Not the game's context holder,
 * which is common.AppContext.
 */
public class AppContext {
}
