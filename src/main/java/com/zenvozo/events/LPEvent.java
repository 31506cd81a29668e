/*
 * Callback interface whose single method receives an integer identifying the sender.
 */
package com.zenvozo.events;

public interface LPEvent
{
    void OnEvent(int sender);
}
