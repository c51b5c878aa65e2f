package dev.talbera.meldalin.models;

/**
 * Where an action chosen on the choose-action screens is saved (SaveToModel.saveTo, stored with
 * the model as Gson JSON, by name): ACTION for a key's remap, TRIGGER for a trigger's actions,
 * UNKNOWN when the caller gave none.
 */
public enum ActionType {
    ACTION,
    TRIGGER,
    UNKNOWN
}
