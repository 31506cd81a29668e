/*
 * Deferred component list: RegisterComponent and UnregisterComponent only queue components, and
 * Update applies the queues, so iteration sees no change until Update runs. Removal drops a game
 * object's reference count; a component queued both ways before one Update is never added.
 */
package com.solletix.component;

import java.util.ArrayList;
import java.util.Iterator;

public class ComponentPool<ComponentType> implements Iterable<ComponentType>
{
    // Iterable componentList
    public ArrayList<ComponentType> componentList;

    // Queues of components to add and remove on the next Update
    public ArrayList<ComponentType> componentListCreate;
    public ArrayList<ComponentType> componentListDestroy;

    public ComponentPool()
    {
        componentList = new ArrayList<ComponentType>();
        componentListCreate = new ArrayList<ComponentType>();
        componentListDestroy = new ArrayList<ComponentType>();
    }

    // Order of Updates
    // 1. Remove components queued for destruction
    // 2. Add new components
    public void Update()
    {
        synchronized(componentList) {
            // Remove ComponentTypes queued for destruction
            for (int i = 0; i < componentListDestroy.size(); i++) {
                for (int j = 0; j < componentList.size(); j++) {
                    // Matching is by identity; on a match the owning game object's reference count
                    // drops, which needs every pooled type to be a ComponentBase, and break
                    // removes only one occurrence per destroy entry.
                    if (componentListDestroy.get(i) == componentList.get(j)) {
                        ((ComponentBase)componentList.get(j)).gameobject._GameObjectRefCountDec();
                        componentList.remove(j);
                        break;
                    }
                }
            }

            // Remove ComponentTypes queued for destruction from creation queue
            for (int i = 0; i < componentListDestroy.size(); i++) {
                // Covers a component unregistered before its first Update: it is dropped from the
                // create queue without touching its reference count.
                for (int j = 0; j < componentListCreate.size(); j++) {
                    if (componentListDestroy.get(i) == componentListCreate.get(j)) {
                        componentListCreate.remove(j);
                        break;
                    }
                }
            }

            // Emptied each Update so destroy entries are applied once.
            componentListDestroy.clear();

            // Add any queued ComponentType
            for (int i = 0; i < componentListCreate.size(); i++) {
                componentList.add(componentListCreate.get(i));
            }

            componentListCreate.clear();
        }
    }

    public void RegisterComponent(ComponentType pComponent)
    {
        componentListCreate.add(pComponent);
    }

    public void UnregisterComponent(ComponentType pComponent)
    {
        componentListDestroy.add(pComponent);
    }

    public Iterator<ComponentType> iterator()
    {
        return componentList.iterator();
    }

    public int size()
    {
        // Counts only applied components, not queued ones.
        return componentList.size();
    }

    public ComponentType get(int pIndex)
    {
        return componentList.get(pIndex);
    }
}
