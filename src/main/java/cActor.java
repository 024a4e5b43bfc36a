// Compile-only for now: behaviour comes with the issue "Level select and fishing".
class cActor
{
	int m_x, m_y, m_type;
	int[] m_data;
	GLLibPlayer m_animationPlayer;

	static cActor Create(int type, int[] params) { return null; }
	static void ActorLists_ClearAll() {}
	static void TriggerTemporal_Start(cActor trigger) {}
	static void Trigger_Init(cActor trigger) {}
	static void Trigger_Update(cActor trigger) {}
	static void Trigger_Paint(cActor trigger) {}
}
