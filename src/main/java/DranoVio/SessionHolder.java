/*
 * Pairs a session owner with a session target, both fixed at construction and exposed through
 * getters.
 */
package DranoVio;

class SessionHolder
{
    private final SessionOwner owner;
    private final SessionTarget target;

    public SessionHolder(SessionOwner owner, SessionTarget target)
    {
        this.owner = owner;
        this.target = target;
    }

    public SessionOwner getOwner()
    {
        return this.owner;
    }

    public SessionTarget getTarget()
    {
        return this.target;
    }
}
